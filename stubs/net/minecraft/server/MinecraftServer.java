// Stand-in for Minecraft's MinecraftServer, not the real class: one thread, tasks run at once.
package net.minecraft.server;

public class MinecraftServer {
    public void execute(Runnable task) {
        task.run();
    }
}
