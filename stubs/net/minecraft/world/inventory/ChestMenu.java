// Stand-in for Minecraft's ChestMenu, not the real class: three rows of the container, then the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(Container container, Inventory inventory) {
        for (int i = 0; i < 27; i++) {
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        addStandardInventorySlots(inventory, 8, 85);
    }
}
