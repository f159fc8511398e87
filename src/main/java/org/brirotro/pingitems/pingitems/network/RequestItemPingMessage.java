/*
 * Carries a client's ping request to the server: a slot index, a channel name, a colour and a
 * fallback container position. The handler takes the sending player from the server connection. It
 * then queues a task on TaskQueue's server queue, which ServerTaskHandler drains at the end of
 * each server tick, and that task passes the player and the fields to Pingitems.relayPing.
 */
package org.brirotro.pingitems.pingitems.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.BlockPos;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.brirotro.pingitems.pingitems.Pingitems;

/**
 * Client→Server packet asking the server to broadcast a ping.
 */
public class RequestItemPingMessage implements IMessage {

    private int slotIndex;
    private String channel;
    private int color;
    /** Position of the container the hovered slot was in, used as a
     *  fallback location for the ping. */
    private BlockPos fallbackContainerPos;

    /**
     * The network layer creates the message with this empty constructor and then fills it with
     * fromBytes.
     */
    public RequestItemPingMessage() {}

    public RequestItemPingMessage(int slotIndex, String channel, int color,
                                  BlockPos fallbackContainerPos) {
        this.slotIndex = slotIndex;
        this.channel = channel;
        this.color = color;
        this.fallbackContainerPos = fallbackContainerPos;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // fromBytes reads these four fields in exactly this order. If one side changes without the
        // other, every later field is misread.
        buf.writeInt(slotIndex);
        ByteBufUtils.writeUTF8String(buf, channel);
        buf.writeInt(color);
        new PacketBuffer(buf).func_179255_a(fallbackContainerPos);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        slotIndex = buf.readInt();
        channel = ByteBufUtils.readUTF8String(buf);
        color = buf.readInt();
        fallbackContainerPos = new PacketBuffer(buf).func_179259_c();
    }

    // ---- Handler ----

    public static class Handler implements IMessageHandler<RequestItemPingMessage, IMessage> {
        @Override
        public IMessage onMessage(final RequestItemPingMessage message, MessageContext ctx) {
            final EntityPlayerMP sender = ctx.getServerHandler().field_147369_b; // playerEntity
            // When there is no player on the connection, the request is dropped and no task is
            // queued.
            if (sender == null) return null;
            // Runs on the Netty IO thread — hop to server main thread before
            // touching the player / world.
            TaskQueue.scheduleServer(new Runnable() {
                @Override
                public void run() {
                    // sender was taken from ctx on the network thread, so the queued task has no
                    // need to touch the connection when it runs.
                    Pingitems.relayPing(
                            sender,
                            message.slotIndex,
                            message.channel,
                            message.color,
                            message.fallbackContainerPos);
                }
            });
            // Returning null sends no reply packet to the client.
            return null;
        }
    }
}
