// Stand-in for Minecraft's Camera, not the real class: a 70 degree perspective from its position, yaw and pitch.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;

    public Vec3 position() {
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Matrix4f getViewRotationProjectionMatrix(Matrix4f dest) {
        Minecraft minecraft = Minecraft.getInstance();
        return dest.setPerspective((float) Math.toRadians(70), (float) minecraft.guiWidth / minecraft.guiHeight, 0.05f, 1000f)
                .rotateX((float) Math.toRadians(xRot))
                .rotateY((float) Math.toRadians(yRot + 180));
    }
}
