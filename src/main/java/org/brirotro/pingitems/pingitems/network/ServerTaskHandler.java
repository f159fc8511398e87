package org.brirotro.pingitems.pingitems.network;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Drains the server-side main-thread task queue at the end of every server
 * tick. Registered via {@link net.minecraftforge.common.MinecraftForge#EVENT_BUS}
 * from {@link org.brirotro.pingitems.pingitems.CommonProxy} so the
 * dedicated and integrated server flows pick it up.
 */
public final class ServerTaskHandler {
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks fire at START and END; filtering to END drains once per tick, after the
        // tick's own work.
        if (event.phase == TickEvent.Phase.END) {
            TaskQueue.drainServer();
        }
    }
}
