// Stand-in for Minecraft's Player, not the real class.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;

public class Player {
    private final Level level;
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public PlayerTeam team;

    public Player(Level level, GameProfile gameProfile) {
        this.level = level;
        this.gameProfile = gameProfile;
    }

    public Level level() {
        return level;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public PlayerTeam getTeam() {
        return team;
    }

    /**
     * Teams compare by name here, because PlayerTeam is a record; Minecraft compares team objects
     * by identity.
     */
    public boolean isAlliedTo(Player other) {
        return team != null && team.equals(other.getTeam());
    }
}
