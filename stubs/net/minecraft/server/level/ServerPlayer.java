// Stand-in for Minecraft's ServerPlayer, not the real class: keeps the payloads its client sent and received.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final Set<CustomPacketPayload.Type<?>> channels = new HashSet<>();
    public final List<CustomPacketPayload> sent = new ArrayList<>();
    public final List<CustomPacketPayload> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
        // Joins the level's player list in the constructor, which Minecraft does only when the
        // player is placed in the world.
        level.players().add(this);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
}
