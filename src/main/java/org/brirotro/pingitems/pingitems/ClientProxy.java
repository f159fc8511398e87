/*
 * Runs the shared pre-init first, which registers the server-tick handler, and then adds the
 * client side: it loads the ping config, creates the ping key binding and registers the client
 * event handler.
 */
package org.brirotro.pingitems.pingitems;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.brirotro.pingitems.pingitems.client.ClientEventHandler;
import org.brirotro.pingitems.pingitems.client.PingitemsConfig;

public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        super.preInit(event);
        PingitemsConfig.load();
        // This sets PING_KEY, which the container-screen hooks null-check before each use.
        ClientEventHandler.registerKeyBinding();
        MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
    }
}
