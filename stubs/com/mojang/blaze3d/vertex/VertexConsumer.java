// Stand-in for Minecraft's VertexConsumer, not the real class: keeps the shapes put into it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.ShapeRenderer;

public class VertexConsumer {
    public final List<ShapeRenderer.Box> boxes = new ArrayList<>();
}
