// Stand-in for Minecraft's AbstractContainerMenu, not the real class.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();

    protected void addSlot(Slot slot) {
        slots.add(slot);
    }

    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int i = 0; i < 36; i++) {
            int row = i / 9;
            addSlot(new Slot(inventory, row < 3 ? i + 9 : i - 27, left + i % 9 * 18, top + row * 18 + (row == 3 ? 4 : 0)));
        }
    }

    /**
     * Rejects -1 and -999, which Minecraft's version also accepts.
     */
    public boolean isValidSlotIndex(int slotIndex) {
        return slotIndex >= 0 && slotIndex < slots.size();
    }

    public Slot getSlot(int slotIndex) {
        return slots.get(slotIndex);
    }
}
