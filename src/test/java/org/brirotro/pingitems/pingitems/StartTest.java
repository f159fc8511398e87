/*
 * Starts a new Game against a temporary config directory that holds a preset properties file. It
 * then checks that the mod's entrypoints registered both payload types with their receivers, the
 * key mapping with its category and translation, one world-render listener and the HUD element.
 * Finally it checks that the channel was read from that file.
 */
package org.brirotro.pingitems.pingitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.mojang.blaze3d.platform.InputConstants;

import host.Game;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.brirotro.pingitems.pingitems.client.PingitemsConfig;
import org.brirotro.pingitems.pingitems.network.ItemPingPayload;
import org.brirotro.pingitems.pingitems.network.RequestItemPingPayload;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class StartTest {
    @Test
    void entrypointsRegisterEverythingAndLoadTheConfig() throws Exception {
        // A fresh temporary directory keeps this test away from the shared "config" folder.
        Path dir = Files.createTempDirectory("pingitems");
        // Mixed case with a space, so the final check shows that loading lowercases the channel
        // and keeps the space.
        Files.writeString(dir.resolve("pingitems.properties"), "channel=Red Team\n");
        // Must be set before new Game(), because the FabricLoader stub reads this property on
        // every getConfigDir call. The property stays set for the rest of the JVM.
        System.setProperty("fabric.configDir", dir.toString());
        new Game();

        // The ping payload needs a client-bound codec and the request payload a server-bound one.
        assertTrue(PayloadTypeRegistry.clientboundPlay().isRegistered(ItemPingPayload.TYPE));
        assertTrue(PayloadTypeRegistry.serverboundPlay().isRegistered(RequestItemPingPayload.TYPE));
        assertTrue(ServerPlayNetworking.hasReceiver(RequestItemPingPayload.TYPE));
        assertTrue(ClientPlayNetworking.hasReceiver(ItemPingPayload.TYPE));
        // The list is static, so index 0 is the first mapping registered in this JVM.
        KeyMapping key = KeyMappingHelper.KEY_MAPPINGS.get(0);
        // The default binding is the middle mouse button.
        assertEquals(InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_MIDDLE), key.getDefaultKey());
        assertEquals(Identifier.fromNamespaceAndPath("pingitems", "pingitems"), key.getCategory().id());
        // The key's name must have an entry in the English language file.
        assertTrue(Game.read("assets/pingitems/lang/en_us.json").has(key.getName()));
        assertEquals(1, LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.listeners().size());
        assertTrue(HudElementRegistry.ELEMENTS.containsKey(Identifier.fromNamespaceAndPath("pingitems", "container_icons")));
        // "Red Team" from the file comes back lowercased, with the space kept.
        assertEquals("red team", PingitemsConfig.channel());
    }
}
