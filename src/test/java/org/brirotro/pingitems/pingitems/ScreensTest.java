/*
 * Checks the mod's two configuration screens and its data generator against one Game host that is
 * started before any test. The Mod Menu test builds the Cloth Config screen from the first
 * "modmenu" entrypoint, edits entries, saves them and reads the properties file back. The
 * plain-screen test drives widgets by their index and then reads the static PingitemsConfig
 * values. Both tests write the same config state, so values saved by one test are still there for
 * the next.
 */
package org.brirotro.pingitems.pingitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;

import host.Game;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.brirotro.pingitems.pingitems.client.PingitemsConfig;
import org.brirotro.pingitems.pingitems.client.PingitemsConfigScreen;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScreensTest {
    /**
     * Created once in start() and reused by every test.
     */
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = new Game();
    }

    @Test
    void modMenuScreenHoldsFourEntriesAndSavesThemToTheFile() throws Exception {
        ClothConfigScreen screen = (ClothConfigScreen) ((ModMenuApi) game.entrypoints("modmenu").get(0)).getModConfigScreenFactory().create(null);
        // Each entry prints as value/default/tooltip count, so every entry must start at its
        // default with one tooltip line.
        assertEquals("[default/default/1, 16766011/16766011/1, true/true/1, true/true/1]", screen.entries.stream()
                .map(entry -> entry.getValue() + "/" + entry.getDefaultValue() + "/" + entry.getTooltip().length).toList().toString());
        // Padded, mixed-case input, so the file check below shows that saving trims and lowercases
        // the channel.
        screen.entries.get(0).setValue(" Blue ");
        screen.entries.get(2).setValue(false);
        screen.saveAll();
        String file = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("pingitems.properties"));
        // Only the channel and showWorldOutline lines are kept and sorted, so other keys and the
        // order of lines in the file don't matter.
        assertEquals(List.of("channel=blue", "showWorldOutline=false"), file.lines().filter(line -> line.startsWith("channel") || line.startsWith("showW")).sorted().toList());
    }

    @Test
    void plainConfigScreenSavesOnDoneAndReturnsToItsParent() {
        Screen parent = new Screen(Component.literal("Parent")) { };
        // Set to true first, so the toggle press below must turn it OFF whatever an earlier test
        // left behind.
        PingitemsConfig.setShowWorldOutline(true);
        game.client.setScreen(new PingitemsConfigScreen(parent));
        // Widgets are used by the order they were added: 0 channel box, 1 colour box, 2 outline
        // toggle, 4 Done.
        List<AbstractWidget> widgets = game.client.screen.children();
        ((EditBox) widgets.get(0)).setValue(" Green ");
        ((EditBox) widgets.get(1)).setValue("#00ff00");
        ((Button) widgets.get(2)).onPress();
        assertEquals("Show world outline: OFF", widgets.get(2).getMessage().getString());
        ((Button) widgets.get(4)).onPress();
        // Done both saves the values and returns to the parent screen.
        assertSame(parent, game.client.screen);
        assertEquals("green", PingitemsConfig.channel());
        assertEquals(0x00FF00, PingitemsConfig.color());
        assertFalse(PingitemsConfig.showWorldOutline());

        // A new screen gets "green" as its colour, and after Done the colour must still be
        // 0x00FF00.
        game.client.setScreen(new PingitemsConfigScreen(parent));
        ((EditBox) game.client.screen.children().get(1)).setValue("green");
        ((Button) game.client.screen.children().get(4)).onPress();
        assertEquals(0x00FF00, PingitemsConfig.color());
    }

    @Test
    void dataGeneratorCreatesTheModsPack() throws Exception {
        // The generator's packs list grows by one on each createPack call, so the mod must create
        // exactly one pack.
        assertEquals(1, game.runDataGenerator().packs.size());
    }
}
