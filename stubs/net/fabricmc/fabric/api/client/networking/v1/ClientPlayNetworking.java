// Stand-in for Fabric API's ClientPlayNetworking, not the real class: the client is joined to one server player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static ServerPlayer connection;

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.containsKey(type);
    }

    public static void join(ServerPlayer player) {
        connection = player;
        player.channels.addAll(RECEIVERS.keySet());
    }

    public static ServerPlayer connection() {
        return connection;
    }

    /**
     * Asks the server-side receiver map directly, where Fabric checks the channels the server
     * announced.
     */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return connection != null && ServerPlayNetworking.hasReceiver(type);
    }

    /**
     * Hands the payload to the server side within this call, encoded and decoded, with no real
     * connection.
     */
    public static void send(CustomPacketPayload payload) {
        ServerPlayNetworking.receive(connection, payload);
    }

    @SuppressWarnings("unchecked")
    public static void handle(CustomPacketPayload payload) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type());
        if (handler != null) {
            handler.receive(payload, new Context(Minecraft.getInstance()));
        }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {
    }
}
