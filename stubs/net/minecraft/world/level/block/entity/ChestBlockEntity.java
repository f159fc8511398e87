// Stand-in for Minecraft's ChestBlockEntity, not the real class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

    public ChestBlockEntity(BlockPos pos) {
        super(pos);
    }

    /**
     * Public here; Minecraft's ChestBlockEntity keeps getItems protected.
     */
    @Override
    public NonNullList<ItemStack> getItems() {
        return items;
    }
}
