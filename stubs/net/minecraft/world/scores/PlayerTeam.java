// Stand-in for Minecraft's PlayerTeam, not the real class.
package net.minecraft.world.scores;

public record PlayerTeam(String name) {
}
