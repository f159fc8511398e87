/*
 * Drives the client screen of chest 1, opened once for A, and sends requests straight to the
 * server. Together these check when a ping is requested, whom the relay reaches, what the server
 * rejects and how the pinged slot is highlighted. All tests share one Game, so the sent and
 * received lists are cleared before each test. Sounds, menus and the pings the client holds carry
 * over, which is why sounds are compared by difference and why the test that changes B's team puts
 * it back.
 */
package org.brirotro.pingitems.pingitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import host.Game;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.PlayerTeam;

import org.brirotro.pingitems.pingitems.client.PingitemsClient;
import org.brirotro.pingitems.pingitems.network.ItemPingPayload;
import org.brirotro.pingitems.pingitems.network.RequestItemPingPayload;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PingTest {
    /**
     * How a containerPositions list holding only chest 1 prints.
     */
    private static final String CHEST_1 = "[BlockPos[x=10, y=64, z=5]]";
    private static Game game;
    private static AbstractContainerScreen<ChestMenu> screen;

    @BeforeAll
    static void start() throws Exception {
        game = new Game();
        screen = game.openChest(game.a, game.chest1Pos);
    }

    /**
     * Only the payload lists are cleared; menus a test sets stay for the next one.
     */
    @BeforeEach
    void forgetPayloads() {
        for (ServerPlayer player : game.serverLevel.players()) {
            player.sent.clear();
            player.received.clear();
        }
    }

    /**
     * A negative slot hovers nothing, which tests a click over no slot.
     */
    private boolean click(int slot, int button) throws Exception {
        screen.hover(slot < 0 ? null : screen.getMenu().getSlot(slot));
        return game.click(screen, button);
    }

    /**
     * One entry per relay with positions, stack, sender, menu slot, channel and colour in hex,
     * such as [[BlockPos[x=10, y=64, z=5]] 1 diamond A 0 default ffd43b].
     */
    private static String relayed(ServerPlayer player) {
        return player.received.stream().map(payload -> (ItemPingPayload) payload).map(ping -> ping.containerPositions() + " "
                + ping.itemStack() + " " + ping.senderName() + " " + ping.menuSlotIndex() + " " + ping.channel() + " "
                + Integer.toHexString(ping.color())).toList().toString();
    }

    /**
     * Delivers the request to the server as if from the player's client, without any screen.
     */
    private static void request(ServerPlayer player, int slot, String channel, int color, BlockPos fallback) {
        ServerPlayNetworking.receive(player, new RequestItemPingPayload(slot, channel, color, fallback));
    }

    @Test
    void middleClickOnAContainerItemPingsAndRequestsTheRelay() throws Exception {
        int sounds = game.client.getSoundManager().played.size();
        assertTrue(click(0, GLFW.GLFW_MOUSE_BUTTON_MIDDLE));
        assertTrue(game.client.getSoundManager().played.size() > sounds);
        // The default channel and colour, with chest 1's position as the fallback.
        assertEquals(List.of(new RequestItemPingPayload(0, "default", 0xFFD43B, game.chest1Pos)), game.a.sent);
    }

    @Test
    void clicksThatPingNothingAreNotConsumed() throws Exception {
        // Slot 2 is empty, slot 54 is in A's own inventory, -1 hovers nothing, and a left click on
        // the diamonds is not a ping.
        assertFalse(click(2, GLFW.GLFW_MOUSE_BUTTON_MIDDLE));
        assertFalse(click(54, GLFW.GLFW_MOUSE_BUTTON_MIDDLE));
        assertFalse(click(-1, GLFW.GLFW_MOUSE_BUTTON_MIDDLE));
        assertFalse(click(0, GLFW.GLFW_MOUSE_BUTTON_LEFT));
        assertEquals(List.of(), game.a.sent);
    }

    @Test
    void aBoundKeyPingsTheHoveredItem() throws Exception {
        KeyMapping key = PingitemsClient.pingKey();
        screen.hover(screen.getMenu().getSlot(1));
        // The ping key is not bound to P by default, so the first press is not consumed.
        assertFalse(game.press(screen, GLFW.GLFW_KEY_P));
        key.setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_P));
        try {
            assertTrue(game.press(screen, GLFW.GLFW_KEY_P));
        } finally {
            // Restores the default binding even when an assertion fails, so later tests see the
            // key as before.
            key.setKey(key.getDefaultKey());
        }
        assertEquals(1, game.a.sent.size());
    }

    @Test
    void theRelayGoesToAlliedPlayersWithTheModOnce() throws Exception {
        click(0, GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
        // The relayed stack has count 1 although the slot holds three diamonds. B shares A's team
        // and A gets the same relay as sender, while C is on another team and D lacks the ping
        // channel.
        assertEquals("[" + CHEST_1 + " 1 diamond A 0 default ffd43b]", relayed(game.b));
        assertEquals(relayed(game.b), relayed(game.a));
        assertEquals("[]", relayed(game.c));
        assertEquals("[]", relayed(game.d));
    }

    @Test
    void theRelayChecksTheMenuAndTheSlot() {
        // Slot 999 is past the menu, 54 belongs to A's inventory and 2 is empty, so none of them
        // is relayed.
        request(game.a, 999, "default", 1, BlockPos.ZERO);
        request(game.a, 54, "default", 1, BlockPos.ZERO);
        request(game.a, 2, "default", 1, BlockPos.ZERO);
        assertEquals("[]", relayed(game.a));
    }

    @Test
    void aContainerWithoutBlockEntityNeedsTheFallbackPosition() {
        SimpleContainer container = new SimpleContainer(27);
        container.setItem(5, new ItemStack(Items.BREAD, 3));
        game.b.containerMenu = new ChestMenu(container, game.b.getInventory());
        request(game.b, 5, "default", 1, BlockPos.ZERO);
        assertEquals("[]", relayed(game.a));
        request(game.b, 5, " Team-A ", 0xFF123456, new BlockPos(1, 2, 3));
        assertEquals("[[BlockPos[x=1, y=2, z=3]] 1 bread B 5 team-a 123456]", relayed(game.a));
    }

    @Test
    void aSenderWithoutTeamReachesEveryPlayerWithTheMod() {
        game.b.containerMenu = new ChestMenu(game.chest1, game.b.getInventory());
        // With no sender team, C on blue is reached. The team is restored before the assertions so
        // later tests see B on red again.
        game.b.team = null;
        request(game.b, 1, "default", 1, BlockPos.ZERO);
        game.b.team = new PlayerTeam("red");
        assertEquals("[" + CHEST_1 + " 1 iron_ingot B 1 default 1]", relayed(game.c));
        assertEquals("[]", relayed(game.d));
    }

    @Test
    void pingedSlotsOfTheOpenContainerAreHighlighted() throws Exception {
        click(1, GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
        List<Drawn> drawn = game.drawSlots(screen).drawn;
        // A translucent fill over the 18-pixel slot and an opaque outline one pixel larger on each
        // side: (25, 17) becomes (24, 16) and 18 becomes 20.
        assertTrue(drawn.contains(new Drawn("fill", 25, 17, 18, 18, 0x55FFD43B, null)));
        assertTrue(drawn.contains(new Drawn("outline", 24, 16, 20, 20, 0xFFFFD43B, null)));
    }
}
