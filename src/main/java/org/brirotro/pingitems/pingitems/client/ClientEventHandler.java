package org.brirotro.pingitems.pingitems.client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.brirotro.pingitems.pingitems.network.TaskQueue;

/**
 * Client-side Forge event wiring for the world-marker and overlay renderers.
 *
 * <p>Registers the ping key binding: middle mouse button by default.
 *
 * <p>Also drains the client-side main-thread task queue at phase END so
 * packet-driven work never runs on a Netty IO thread.
 */
@SideOnly(Side.CLIENT)
public final class ClientEventHandler {

    /**
     * Stays null until registerKeyBinding runs; readers check for null.
     */
    public static KeyBinding PING_KEY;

    /** Call from preInit. */
    public static void registerKeyBinding() {
        // Default: mouse button 2 = keycode -98 (= -100 + 2)
        PING_KEY = new KeyBinding("key.pingitems.ping_item", -98, "key.category.pingitems.pingitems");
        ClientRegistry.registerKeyBinding(PING_KEY);
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        PingitemsClient.onRenderWorldLast();
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Post fires once per overlay element; drawing only for ALL keeps the overlay to one pass
        // per frame.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return;
        PingitemsClient.renderOverlay(event.resolution.func_78326_a(), event.resolution.func_78328_b());
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire at START and END; draining only at END runs queued packet work once
        // per tick.
        if (event.phase == TickEvent.Phase.END) {
            TaskQueue.drainClient();
        }
    }
}
