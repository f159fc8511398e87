// Stand-in for Minecraft's Font, not the real class.
package net.minecraft.client.gui;

public class Font {
}
