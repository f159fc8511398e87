/*
 * Pre-init work for both sides: it registers the handler that runs queued server tasks at the end
 * of every server tick.
 */
package org.brirotro.pingitems.pingitems;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.brirotro.pingitems.pingitems.network.ServerTaskHandler;

public class CommonProxy {

    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new ServerTaskHandler());
    }
}
