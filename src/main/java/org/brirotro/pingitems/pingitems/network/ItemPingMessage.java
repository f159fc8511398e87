/*
 * Carries a ping broadcast from server to client and defines its wire format. toBytes writes a
 * position count, the positions, the item stack, the sender name, the slot index, the channel and
 * the colour, and fromBytes must read them back in that same order. The nested handler gets the
 * decoded message on the network thread and queues PingitemsClient.receivePing through TaskQueue's
 * client queue. ClientEventHandler drains that queue at the end of each client tick.
 */
package org.brirotro.pingitems.pingitems.network;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.BlockPos;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.brirotro.pingitems.pingitems.client.PingitemsClient;

/**
 * Server→Client packet carrying a ping broadcast.
 */
public class ItemPingMessage implements IMessage {

    private List<BlockPos> containerPositions;
    private ItemStack itemStack;
    private String senderName;
    private int menuSlotIndex;
    private String channel;
    private int color;

    /**
     * The network layer needs this empty constructor to create an instance that fromBytes then
     * fills.
     */
    public ItemPingMessage() {}

    public ItemPingMessage(List<BlockPos> containerPositions, ItemStack itemStack,
                           String senderName, int menuSlotIndex, String channel, int color) {
        this.containerPositions = containerPositions;
        this.itemStack = itemStack;
        this.senderName = senderName;
        this.menuSlotIndex = menuSlotIndex;
        this.channel = channel;
        this.color = color;
    }

    public List<BlockPos> containerPositions() { return containerPositions; }
    public ItemStack itemStack() { return itemStack; }
    public String senderName() { return senderName; }
    public int menuSlotIndex() { return menuSlotIndex; }
    public String channel() { return channel; }
    public int color() { return color; }

    @Override
    public void toBytes(ByteBuf buf) {
        PacketBuffer packetBuffer = new PacketBuffer(buf);
        // The count goes first as a plain int so that the reader can check it and size its list
        // before it reads any positions.
        buf.writeInt(containerPositions.size());
        for (BlockPos pos : containerPositions) {
            packetBuffer.func_179255_a(pos);
        }
        packetBuffer.func_150788_a(itemStack);
        ByteBufUtils.writeUTF8String(buf, senderName);
        buf.writeInt(menuSlotIndex);
        ByteBufUtils.writeUTF8String(buf, channel);
        buf.writeInt(color);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        PacketBuffer packetBuffer = new PacketBuffer(buf);
        int count = buf.readInt();
        // Each position is encoded as a single long (8 bytes).
        if (count < 0 || count > buf.readableBytes() / 8) {
            // With the check, an out-of-range count fails here and never reaches the list
            // allocation. With 40 readable bytes, for example, at most 5 positions pass (40 / 8),
            // and a count of 6 throws.
            throw new IllegalArgumentException("Invalid container position count: " + count);
        }
        containerPositions = new ArrayList<BlockPos>(count);
        for (int i = 0; i < count; i++) {
            containerPositions.add(packetBuffer.func_179259_c());
        }
        try {
            itemStack = packetBuffer.func_150791_c();
        } catch (IOException e) {
            itemStack = null;
        }
        senderName = ByteBufUtils.readUTF8String(buf);
        menuSlotIndex = buf.readInt();
        channel = ByteBufUtils.readUTF8String(buf);
        color = buf.readInt();
    }

    // ---- Handler ----

    public static class Handler implements IMessageHandler<ItemPingMessage, IMessage> {
        @Override
        public IMessage onMessage(final ItemPingMessage message, MessageContext ctx) {
            // Runs on the Netty IO thread — hop to client main thread before
            // touching any Minecraft rendering / world state.
            TaskQueue.scheduleClient(new Runnable() {
                @Override
                public void run() {
                    PingitemsClient.receivePing(message);
                }
            });
            // Returning null sends no reply packet.
            return null;
        }
    }
}
