/*
 * Packet payload holding a slot index, a channel string, a colour and a fallback block position,
 * identified by the "pingitems:request_item_ping" type and serialised as a single message.
 */
package org.brirotro.pingitems.pingitems.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RequestItemPingPayload(int slotIndex, String channel, int color, BlockPos fallbackContainerPos) implements CustomPacketPayload {
    public static final Type<RequestItemPingPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("pingitems", "request_item_ping"));
    /**
     * Encodes fields in declaration order. The slot index is a variable-length int, so 0 to 127
     * takes one byte while negatives take five. The channel is capped at 64 characters, and the
     * fallback position is always sent with no optional marker.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestItemPingPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            RequestItemPingPayload::slotIndex,
            ByteBufCodecs.stringUtf8(64),
            RequestItemPingPayload::channel,
            ByteBufCodecs.INT,
            RequestItemPingPayload::color,
            BlockPos.STREAM_CODEC,
            RequestItemPingPayload::fallbackContainerPos,
            RequestItemPingPayload::new
    );

    /**
     * Returns the shared TYPE constant that tags this payload.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
