// Stand-in for Minecraft's DeltaTracker, not the real interface.
package net.minecraft.client;

public interface DeltaTracker {
}
