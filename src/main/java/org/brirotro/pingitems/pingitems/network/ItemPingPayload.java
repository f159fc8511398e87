/*
 * Packet payload carrying a list of block positions, an item stack, a sender name, a slot index, a
 * channel string and a colour, identified by the "pingitems:item_ping" type and serialised as a
 * single message.
 */
package org.brirotro.pingitems.pingitems.network;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record ItemPingPayload(List<BlockPos> containerPositions, ItemStack itemStack, String senderName, int menuSlotIndex, String channel, int color) implements CustomPacketPayload {
    public static final Type<ItemPingPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("pingitems", "item_ping"));
    /**
     * Fields are written and read in exactly this order, so reordering entries breaks both ends.
     * Each string is capped at 64 characters, the stack may be empty through the optional codec,
     * and both ints use fixed four-byte encoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemPingPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC.cast().apply(ByteBufCodecs.list()),
            ItemPingPayload::containerPositions,
            ItemStack.OPTIONAL_STREAM_CODEC,
            ItemPingPayload::itemStack,
            ByteBufCodecs.stringUtf8(64),
            ItemPingPayload::senderName,
            ByteBufCodecs.INT,
            ItemPingPayload::menuSlotIndex,
            ByteBufCodecs.stringUtf8(64),
            ItemPingPayload::channel,
            ByteBufCodecs.INT,
            ItemPingPayload::color,
            ItemPingPayload::new
    );

    /**
     * Returns the shared TYPE constant that tags this payload.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
