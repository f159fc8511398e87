// Stand-in for Minecraft's InventoryMenu, not the real class.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        addStandardInventorySlots(inventory, 8, 84);
    }
}
