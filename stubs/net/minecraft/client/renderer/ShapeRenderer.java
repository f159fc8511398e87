// Stand-in for Minecraft's ShapeRenderer, not the real class: puts a box where the pose places it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;

public class ShapeRenderer {
    public static void renderShape(PoseStack poseStack, VertexConsumer buffer, VoxelShape shape, double x, double y, double z, int color, float alpha) {
        Vector3f position = poseStack.last().transformPosition(new Vector3f((float) x, (float) y, (float) z));
        buffer.boxes.add(new Box(position, color, alpha, GL11.glIsEnabled(GL11.GL_DEPTH_TEST)));
    }

    public record Box(Vector3f position, int color, float alpha, boolean depthTest) {
    }
}
