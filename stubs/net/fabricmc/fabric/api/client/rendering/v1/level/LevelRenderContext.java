// Stand-in for Fabric API's LevelRenderContext, not the real interface.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

public record LevelRenderContext(MultiBufferSource.BufferSource bufferSource, PoseStack poseStack) {
}
