// Stand-in for Minecraft's GuiGraphics, not the real class: keeps what it is asked to draw.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics extends GuiGraphicsExtractor {
    public GuiGraphics(int width, int height) {
        super(width, height);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawn.add(new Drawn("text", x, y, 0, 0, color, text.getString()));
    }
}
