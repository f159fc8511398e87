// Stand-in for Minecraft's RenderType, not the real class.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
