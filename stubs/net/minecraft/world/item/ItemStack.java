// Stand-in for Minecraft's ItemStack, not the real class.
package net.minecraft.world.item;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buffer, stack) -> {
        ByteBufCodecs.VAR_INT.encode(buffer, stack.isEmpty() ? 0 : stack.count);
        if (!stack.isEmpty()) {
            // Writes the item's name, where Minecraft writes its registry id and component
            // changes.
            ByteBufCodecs.stringUtf8(256).encode(buffer, stack.item.toString());
        }
    }, buffer -> {
        int count = ByteBufCodecs.VAR_INT.decode(buffer);
        return count == 0 ? EMPTY : new ItemStack(Item.byName(ByteBufCodecs.stringUtf8(256).decode(buffer)), count);
    });

    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public ItemStack copyWithCount(int count) {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
