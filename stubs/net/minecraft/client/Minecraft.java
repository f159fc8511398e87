// Stand-in for Minecraft's client, not the real class: one thread, tasks run at once.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final int guiWidth = 480;
    public final int guiHeight = 270;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    public Player player;
    public Level level;
    public Screen screen;
    public HitResult hitResult;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /**
     * A null screen just clears the field here, whereas Minecraft may show the title or death
     * screen instead.
     */
    public void setScreen(Screen screen) {
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
        this.screen = screen;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
