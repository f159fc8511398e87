/*
 * Wires the mod's client-only pieces into Forge's mod event bus. During client setup it loads the
 * settings and registers a factory for their config screen. It also registers a ping key, by
 * default the middle mouse button, and a GUI overlay drawn by PingitemsClient.
 */
package org.brirotro.pingitems.pingitems.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "pingitems", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PingitemsClientModBusEvents {
    private PingitemsClientModBusEvents() {
    }

    /**
     * Stays null until onRegisterKeyMappings assigns it, so readers must not use it earlier.
     */
    public static KeyMapping PING_KEY;

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Settings are loaded before the screen factory that edits them is registered.
        PingitemsConfig.load();
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new PingitemsConfigScreen(parent))
        );
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // IN_GAME limits key conflicts to other in-game bindings; the two strings are translation
        // keys for the key and its controls category.
        PING_KEY = new KeyMapping("key.pingitems.ping_item", KeyConflictContext.IN_GAME,
                InputConstants.Type.MOUSE.m_84895_(GLFW.GLFW_MOUSE_BUTTON_MIDDLE), "key.category.pingitems.pingitems");
        event.register(PING_KEY);
    }

    @SubscribeEvent
    public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        // Drawn above every other overlay.
        event.registerAboveAll("pingitems_overlay", PingitemsClient::renderOverlay);
    }
}
