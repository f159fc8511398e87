// Stand-in for Minecraft's PoseStack, not the real class.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void pushPose() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(double x, double y, double z) {
        poses.peek().translate((float) x, (float) y, (float) z);
    }

    /**
     * Returns the bare matrix; Minecraft's last() returns a Pose.
     */
    public Matrix4f last() {
        return poses.peek();
    }
}
