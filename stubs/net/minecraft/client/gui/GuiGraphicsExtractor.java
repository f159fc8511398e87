// Stand-in for Minecraft's GuiGraphicsExtractor, not the real class: keeps what it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<Drawn> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", x1, y1, x2 - x1, y2 - y1, color, null));
    }

    public void outline(int x, int y, int width, int height, int color) {
        drawn.add(new Drawn("outline", x, y, width, height, color, null));
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add(new Drawn("item", x, y, 16, 16, 0, stack));
    }

    public record Drawn(String kind, int x, int y, int width, int height, int color, Object content) {
    }
}
