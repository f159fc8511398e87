// Stand-in for Minecraft's InputConstants, not the real class.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
    }
}
