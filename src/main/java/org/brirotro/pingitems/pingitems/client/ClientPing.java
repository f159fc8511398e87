/*
 * Holds one received ping on the client: the container positions, the item, the sender name, the
 * creation time, the menu slot index and the colour. It also has a helper that turns the stored
 * colour fully opaque for drawing.
 */
package org.brirotro.pingitems.pingitems.client;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.core.BlockPos;

final class ClientPing {
    private final List<BlockPos> containerPositions;
    private final ItemStack itemStack;
    private final String senderName;
    private final long createdAt;
    private final int menuSlotIndex;
    private final int color;

    ClientPing(List<BlockPos> containerPositions, ItemStack itemStack, String senderName, long createdAt,
               int menuSlotIndex, int color) {
        // The list is stored as passed in, without a copy, so changes the caller makes later show
        // through containerPositions().
        this.containerPositions = containerPositions;
        this.itemStack = itemStack;
        this.senderName = senderName;
        this.createdAt = createdAt;
        this.menuSlotIndex = menuSlotIndex;
        this.color = color;
    }

    List<BlockPos> containerPositions() { return containerPositions; }
    ItemStack itemStack() { return itemStack; }
    String senderName() { return senderName; }
    long createdAt() { return createdAt; }
    int menuSlotIndex() { return menuSlotIndex; }
    int color() { return color; }

    /**
     * This keeps the low 24 RGB bits and forces alpha to 0xFF, whatever alpha was stored; for
     * example 0x3380FF00 becomes 0xFF80FF00.
     */
    int opaqueColor() {
        return 0xFF000000 | (color & 0xFFFFFF);
    }
}
