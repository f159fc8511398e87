// Stand-in for Minecraft's Component, not the real interface: plain text, translation keys left as they are.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key) {
        return () -> key;
    }
}
