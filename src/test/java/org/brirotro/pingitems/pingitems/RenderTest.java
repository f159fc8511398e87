/*
 * Checks the world outlines and HUD icons A's client draws for the pings it holds. Before the
 * tests, A pings the diamonds in chest 1 through its screen, B pings chest 2 with colour 0x3BA0FF
 * on the server, and A then closes its screen. The tests read frames and put back any setting or
 * screen they change.
 */
package org.brirotro.pingitems.pingitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.Game;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;

import org.brirotro.pingitems.pingitems.client.PingitemsConfig;
import org.brirotro.pingitems.pingitems.network.RequestItemPingPayload;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

class RenderTest {
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = new Game();
        var screen = game.openChest(game.a, game.chest1Pos);
        screen.hover(screen.getMenu().getSlot(0));
        game.click(screen, GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
        game.openChest(game.b, game.chest2Pos);
        ServerPlayNetworking.receive(game.b, new RequestItemPingPayload(3, "default", 0x3BA0FF, BlockPos.ZERO));
        // While a screen showing a pinged item is open nothing is drawn, so the screen is closed
        // before the tests run.
        game.closeScreen();
    }

    @Test
    void pingedContainersAreOutlinedThroughTerrain() {
        List<String> outlines = game.frame().outlines().stream().map(box -> box.position().x + " " + box.position().y + " "
                + box.position().z + " " + Integer.toHexString(box.color()) + " " + box.depthTest()).toList();
        // Positions are camera-relative: chest 1 at (10, 64, 5) minus the camera at (10.5, 65.5,
        // 0.5) is (-0.5, -1.5, 4.5). With the depth test off, the outline shows through terrain.
        assertEquals(List.of("-0.5 -1.5 4.5 ffffd43b false", "-0.5 -1.5 -5.5 ff3ba0ff false"), outlines);
        // The depth test must be enabled again once the outlines are drawn.
        assertTrue(GL11.glIsEnabled(GL11.GL_DEPTH_TEST));
    }

    @Test
    void noOutlineWhenSwitchedOffOrWhileTheScreenShowsThePingedItem() {
        // Switched back on before the next check so the other tests see the setting as before.
        PingitemsConfig.setShowWorldOutline(false);
        assertEquals(List.of(), game.frame().outlines());
        PingitemsConfig.setShowWorldOutline(true);
        // Reopening chest 1 shows the pinged diamonds, and the frame then has neither outline nor
        // HUD icon.
        game.openChest(game.a, game.chest1Pos);
        Game.Frame frame = game.frame();
        game.closeScreen();
        assertEquals(List.of(), frame.outlines());
        assertEquals(List.of(), frame.hud());
    }

    @Test
    void theHudFramesTheIconOfContainersInFrontOfTheCameraOnly() {
        List<String> hud = game.frame().hud().stream().map(drawn -> drawn.kind() + " " + drawn.x() + " " + drawn.y() + " "
                + Integer.toHexString(drawn.color()) + " " + drawn.content()).toList();
        // Only chest 1 gets an icon: with yaw 0 the camera faces +z, so chest 1 at z 5 is in front
        // and chest 2 at z -5 is behind. The dark fill sits one pixel inside the outline, and the
        // item two pixels further in.
        assertEquals(List.of("fill 230 97 aa111111 null", "outline 229 96 ffffd43b null", "item 232 99 0 1 chest"), hud);
    }
}
