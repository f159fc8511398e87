/*
 * Sends ItemPingPayloads straight to A's client and reads the resulting outlines from a rendered
 * frame, checking which pings the client keeps and for how long. One Game serves all tests and
 * pings persist between them. Each test therefore uses its own colours and x positions and selects
 * outlines by them.
 */
package org.brirotro.pingitems.pingitems;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import host.Game;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.brirotro.pingitems.pingitems.network.ItemPingPayload;
import org.brirotro.pingitems.pingitems.network.RequestItemPingPayload;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReceiveTest {
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = new Game();
    }

    /**
     * Matches the colour with full alpha and turns the camera-relative box x back into a world x:
     * -0.5 plus the camera's 10.5 gives 10.
     */
    private static List<Long> outlinedX(int color) {
        return game.frame().outlines().stream().filter(box -> box.color() == (0xFF000000 | color))
                .map(box -> Math.round(box.position().x + game.client.gameRenderer.getMainCamera().position().x)).toList();
    }

    /**
     * Each ping names one container at (x, 64, 0).
     */
    private static void send(String sender, int slot, int x, String channel, int color, ItemStack stack) {
        ServerPlayNetworking.send(game.a, new ItemPingPayload(List.of(new BlockPos(x, 64, 0)), stack, sender, slot, channel, color));
    }

    private static void send(String sender, int slot, int x, int color) {
        send(sender, slot, x, "default", color, new ItemStack(Items.DIAMOND));
    }

    @Test
    void aTeammatesPingReachesTheClientWithASound() {
        game.openChest(game.b, game.chest2Pos);
        int sounds = game.client.getSoundManager().played.size();
        // Goes through the server relay instead. The channel Default still reaches A's default,
        // and the outline appears at chest 2's x of 10.
        ServerPlayNetworking.receive(game.b, new RequestItemPingPayload(3, "Default", 4, BlockPos.ZERO));
        assertEquals(sounds + 1, game.client.getSoundManager().played.size());
        assertEquals(List.of(10L), outlinedX(4));
    }

    @Test
    void otherChannelsAndEmptyItemsAreIgnored() {
        // A foreign channel at x 20 and an empty stack at x 21 both produce no outline.
        send("S", 1, 20, "other", 1, new ItemStack(Items.DIAMOND));
        send("S", 1, 21, "default", 1, ItemStack.EMPTY);
        assertEquals(List.of(), outlinedX(1));
    }

    @Test
    void aRepeatReplacesAndASixthPingDropsTheSendersOldest() {
        // The same sender, slot and position twice: the second ping replaces the first, so colour
        // 2 disappears.
        send("R", 1, 30, 2);
        send("R", 1, 30, 3);
        assertEquals(List.of(), outlinedX(2));
        assertEquals(List.of(30L), outlinedX(3));
        // T's ping stays, while F's sixth ping drops F's first at x 40, so each sender keeps at
        // most five.
        send("T", 1, 39, 5);
        for (int slot = 0; slot < 6; slot++) {
            send("F", slot, 40 + slot, 5);
        }
        assertEquals(List.of(39L, 41L, 42L, 43L, 44L, 45L), outlinedX(5));
    }

    @Test
    void pingsLastTenSeconds() throws Exception {
        send("L", 1, 50, 6);
        assertEquals(List.of(50L), outlinedX(6));
        // Waits just past ten seconds so the ping has expired.
        Thread.sleep(10_050);
        assertEquals(List.of(), outlinedX(6));
    }
}
