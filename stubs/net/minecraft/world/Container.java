// Stand-in for Minecraft's Container, not the real interface.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface Container {
    NonNullList<ItemStack> getItems();

    default ItemStack getItem(int slot) {
        return getItems().get(slot);
    }

    default void setItem(int slot, ItemStack stack) {
        getItems().set(slot, stack);
    }
}
