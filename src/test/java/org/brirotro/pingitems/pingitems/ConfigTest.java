/*
 * Checks that PingitemsConfig survives a save and load through pingitems.properties in a temporary
 * config directory, and how load reads text written straight into that file. All tests share the
 * one static config and file, so each test sets every value it asserts on before loading.
 */
package org.brirotro.pingitems.pingitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.brirotro.pingitems.pingitems.client.PingitemsConfig;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static Path file;

    /**
     * Runs before any test loads or saves, so the file PingitemsConfig uses is expected to be the
     * one resolved here.
     */
    @BeforeAll
    static void configDir() throws Exception {
        Path dir = Files.createTempDirectory("pingitems");
        System.setProperty("fabric.configDir", dir.toString());
        file = dir.resolve("pingitems.properties");
    }

    /**
     * Replaces the whole file before loading, so each call starts from the given text alone.
     */
    private static void load(String text) throws Exception {
        Files.writeString(file, text);
        PingitemsConfig.load();
    }

    @Test
    void loadReadsBackWhatSaveWrote() throws Exception {
        // After the save the values are overwritten in memory, so the assertions pass only if load
        // reads them back from the file.
        PingitemsConfig.setChannel("  Team-A ");
        PingitemsConfig.setColor(0x12345678);
        PingitemsConfig.setShowWorldOutline(false);
        PingitemsConfig.save();
        PingitemsConfig.setChannel("other");
        PingitemsConfig.setColor(0);
        PingitemsConfig.setShowWorldOutline(true);
        PingitemsConfig.load();
        // Load trims and lowercases the channel and keeps only the low 24 bits of the colour:
        // 0x12345678 becomes 0x345678.
        assertEquals("team-a", PingitemsConfig.channel());
        assertEquals(0x345678, PingitemsConfig.color());
        assertFalse(PingitemsConfig.showWorldOutline());
        // The saved value escapes the hash the way Properties.store does, giving color=\#345678 on
        // disk.
        assertTrue(Files.readString(file).contains("color=\\#345678"));
    }

    @Test
    void colourWithOrWithoutHashAndUnreadableValuesFallBack() throws Exception {
        load("color=00ff00");
        assertEquals(0x00FF00, PingitemsConfig.color());
        load("color=#0000Ff");
        assertEquals(0x0000FF, PingitemsConfig.color());
        // Every line here is unreadable or blank and falls back: the colour to 0xFFD43B, the
        // channel to default, and both switches to true.
        load("color=blue\nchannel=  \nshowWorldOutline=maybe\nshowBlockIcon=");
        assertEquals(0xFFD43B, PingitemsConfig.color());
        assertEquals("default", PingitemsConfig.channel());
        assertTrue(PingitemsConfig.showWorldOutline());
        assertTrue(PingitemsConfig.showBlockIcon());
    }

    @Test
    void switchesTakeEachWord() throws Exception {
        // Of the two showBlockIcon lines the later one wins, so the value must change from false.
        // Spaces and letter case are ignored.
        for (String word : new String[] {"true", "YES", "1", " on "}) {
            load("showBlockIcon=false\nshowBlockIcon=" + word);
            assertTrue(PingitemsConfig.showBlockIcon(), word);
        }
        for (String word : new String[] {"false", "no", "0", "Off"}) {
            load("showBlockIcon=" + word);
            assertFalse(PingitemsConfig.showBlockIcon(), word);
        }
    }
}
