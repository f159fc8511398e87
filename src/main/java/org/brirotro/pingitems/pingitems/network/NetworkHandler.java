/*
 * Creates the mod's network channel and registers both ping packets on it with their encoders,
 * decoders and handlers.
 */
package org.brirotro.pingitems.pingitems.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both version checks accept only the exact string "1", so a side reporting any other version
     * fails the check.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("pingitems", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    private NetworkHandler() {}

    public static void register() {
        // IDs are given in call order, so RequestItemPingPacket gets 0 and ItemPingPacket gets 1.
        // Changing the order changes the IDs.
        int id = 0;
        CHANNEL.registerMessage(id++, RequestItemPingPacket.class,
                RequestItemPingPacket::write, RequestItemPingPacket::read, RequestItemPingPacket::handle);
        CHANNEL.registerMessage(id++, ItemPingPacket.class,
                ItemPingPacket::write, ItemPingPacket::read, ItemPingPacket::handle);
    }
}
