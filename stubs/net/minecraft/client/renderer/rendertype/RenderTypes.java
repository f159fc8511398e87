// Stand-in for Minecraft's RenderTypes, not the real class.
package net.minecraft.client.renderer.rendertype;

public class RenderTypes {
    private static final RenderType LINES_TRANSLUCENT = new RenderType("lines_translucent");

    public static RenderType linesTranslucent() {
        return LINES_TRANSLUCENT;
    }
}
