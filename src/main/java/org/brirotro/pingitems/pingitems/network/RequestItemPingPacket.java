package org.brirotro.pingitems.pingitems.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.brirotro.pingitems.pingitems.Pingitems;

/**
 * Sent from the client to the server: "ping this item."
 *
 * <p>Carries the menu slot index, the sender's channel and color, and a fallback container
 * position; the server relays it through {@link Pingitems#relayPing}.
 */
public record RequestItemPingPacket(int slotIndex, String channel, int color, BlockPos fallbackContainerPos) {

    /**
     * The order here must mirror read().
     */
    public static void write(RequestItemPingPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slotIndex);
        buf.m_130070_(msg.channel);
        buf.writeInt(msg.color);
        buf.m_130064_(msg.fallbackContainerPos);
    }

    public static RequestItemPingPacket read(FriendlyByteBuf buf) {
        int slotIndex = buf.m_130242_();
        String channel = buf.m_130277_();
        int color = buf.readInt();
        BlockPos fallbackContainerPos = buf.m_130135_();
        return new RequestItemPingPacket(slotIndex, channel, color, fallbackContainerPos);
    }

    public static void handle(RequestItemPingPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Deferred to the main thread so the relay runs off the network thread.
        ctx.enqueueWork(() -> {
            // There is no sending player when the packet did not arrive from a player connection.
            // Such packets are ignored.
            ServerPlayer sender = ctx.getSender();
            if (sender != null) Pingitems.relayPing(sender, msg.slotIndex, msg.channel, msg.color, msg.fallbackContainerPos);
        });
        ctx.setPacketHandled(true);
    }
}
