// Stand-in for Minecraft's KeyMapping, not the real class.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key defaultKey;
    private final Category category;
    private InputConstants.Key key;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.defaultKey = type.getOrCreate(keyCode);
        this.key = defaultKey;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public Category getCategory() {
        return category;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean matchesMouse(MouseButtonEvent event) {
        return key.type() == InputConstants.Type.MOUSE && key.value() == event.button();
    }

    /**
     * Compares the key code only, whereas Minecraft also matches scan-code bindings when the key
     * code is unknown.
     */
    public boolean matches(KeyEvent event) {
        return key.type() == InputConstants.Type.KEYSYM && key.value() == event.key();
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
