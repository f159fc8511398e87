// Stand-in for Minecraft's KeyEvent, not the real record.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
