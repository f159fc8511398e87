/*
 * Carries an item ping from the server to a client: the container positions, the item, who sent
 * it, a menu slot index, and the channel and colour. write and read handle the same fields in the
 * same order, so the two must be changed together. On arrival, handle queues the ping for the
 * client code.
 */
package org.brirotro.pingitems.pingitems.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.brirotro.pingitems.pingitems.client.PingitemsClient;

/**
 * Sent to the client: the container positions holding the pinged item, the item itself,
 * who pinged, and the channel and color to render it with. Handled on the client by
 * {@link PingitemsClient#receivePing}.
 */
public record ItemPingPacket(
        List<BlockPos> containerPositions,
        ItemStack itemStack, String senderName, int menuSlotIndex, String channel, int color) {

    public static void write(ItemPingPacket msg, FriendlyByteBuf buf) {
        // The count goes first so read knows how many positions follow.
        buf.m_130130_(msg.containerPositions.size());
        for (BlockPos pos : msg.containerPositions) buf.m_130064_(pos);
        buf.m_130055_(msg.itemStack);
        buf.m_130070_(msg.senderName);
        buf.m_130130_(msg.menuSlotIndex);
        buf.m_130070_(msg.channel);
        buf.writeInt(msg.color);
    }

    public static ItemPingPacket read(FriendlyByteBuf buf) {
        // Exactly count positions are read back, and a count of zero gives an empty list.
        int count = buf.m_130242_();
        List<BlockPos> positions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) positions.add(buf.m_130135_());
        ItemStack stack = buf.m_130267_();
        String senderName = buf.m_130277_();
        int menuSlotIndex = buf.m_130242_();
        String channel = buf.m_130277_();
        int color = buf.readInt();
        return new ItemPingPacket(positions, stack, senderName, menuSlotIndex, channel, color);
    }

    public static void handle(ItemPingPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued rather than run inline. receivePing is called only on the client
        // dist, so a server never runs that client call.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PingitemsClient.receivePing(msg)));
        // The packet is marked handled at once, even though receivePing runs later from the queue.
        ctx.setPacketHandled(true);
    }
}
