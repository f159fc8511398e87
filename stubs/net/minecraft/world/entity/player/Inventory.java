// Stand-in for Minecraft's Inventory, not the real class.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }
}
