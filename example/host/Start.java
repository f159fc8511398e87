/*
 * Runs one scripted session against a Game and prints each result. A middle-clicks the diamonds in
 * chest 1, and the output shows whether the click was consumed, the sound, the request A sent and
 * what each player was relayed. Two more clicks, on an empty slot and on A's own inventory, show
 * how many requests they add. B then pings chest 2 by sending requests straight to the server,
 * once on A's channel and once on another, with A's new sounds counted each time. After A closes
 * the chest a frame is printed, the Mod Menu config screen changes and saves settings, the saved
 * file and a second frame are printed, and the data generator runs last.
 */
package host;

import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ChestMenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import org.brirotro.pingitems.pingitems.client.PingitemsConfig;
import org.brirotro.pingitems.pingitems.network.ItemPingPayload;
import org.brirotro.pingitems.pingitems.network.RequestItemPingPayload;
import org.lwjgl.glfw.GLFW;

// Plays a short session of PingItems on the host's stand-in and prints what the mod did.
public class Start {
    /**
     * Set once in main and read by the helper methods below.
     */
    private static Game game;

    public static void main(String[] args) throws Exception {
        game = new Game();
        // The first registered key mapping, printed as the mod's ping key.
        KeyMapping key = KeyMappingHelper.KEY_MAPPINGS.get(0);
        System.out.println("Loaded " + game.mod.get("name").getAsString() + ": main and client entrypoints called, mixin "
                + game.mixinClass.getSimpleName() + " woven; key " + key.getName() + " on " + key.getDefaultKey());
        System.out.println("Config " + FabricLoader.getInstance().getConfigDir().resolve("pingitems.properties")
                + ": channel " + PingitemsConfig.channel() + ", colour " + hex(PingitemsConfig.color()));

        AbstractContainerScreen<ChestMenu> screen = game.openChest(game.a, game.chest1Pos);
        System.out.println("\nA opens chest 1 at " + game.chest1Pos + " and middle-clicks slot 0 (" + game.chest1.getItem(0) + ")");
        // The click acts on the hovered slot, so slot 0 with three diamonds is hovered first.
        screen.hover(screen.getMenu().getSlot(0));
        boolean consumed = game.click(screen, GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
        // get(0) is the first sound played since the Game was created.
        System.out.println("  click consumed: " + consumed + "; sounds played: " + game.client.getSoundManager().played.size()
                + " (" + game.client.getSoundManager().played.get(0).sound().location() + ")");
        for (CustomPacketPayload sent : game.a.sent) {
            RequestItemPingPayload request = (RequestItemPingPayload) sent;
            System.out.println("  server got: slot " + request.slotIndex() + ", channel " + request.channel() + ", colour "
                    + hex(request.color()) + ", fallback position " + request.fallbackContainerPos());
        }
        printRelay();

        // Chest 1 fills only slots 0 and 1, so slot 2 is empty.
        clickNothing(screen, 2, "an empty slot");
        clickNothing(screen, 54, "a slot of A's own inventory (" + screen.getMenu().getSlot(54).getItem() + ")");

        System.out.println("\nThe chest screen draws its slots:");
        for (GuiGraphicsExtractor.Drawn drawn : game.drawSlots(screen).drawn) {
            // Item draws are skipped; only the fills and outlines, which carry the highlight
            // colour, are printed with their ARGB value.
            if (!drawn.kind().equals("item")) {
                System.out.println("  " + drawn.kind() + " at (" + drawn.x() + ", " + drawn.y() + ") size " + drawn.width() + "x"
                        + drawn.height() + ", colour " + argb(drawn.color()));
            }
        }

        game.openChest(game.b, game.chest2Pos);
        // Sounds are counted before each request, so the printed number covers only what that
        // request caused on A's client.
        int sounds = game.client.getSoundManager().played.size();
        // Bypasses B's client and screen: the request reaches the server directly as if from B,
        // whose server menu openChest just set to chest 2. The colour is B's own and the fallback
        // is BlockPos.ZERO.
        ServerPlayNetworking.receive(game.b, new RequestItemPingPayload(3, PingitemsConfig.channel(), 0x3BA0FF, BlockPos.ZERO));
        System.out.println("\nB pings slot 3 of chest 2 (" + game.chest2.getItem(3) + ") on A's channel '" + PingitemsConfig.channel()
                + "': A's client played " + (game.client.getSoundManager().played.size() - sounds) + " sound");
        sounds = game.client.getSoundManager().played.size();
        // The same kind of request on a channel other than A's; ReceiveTest checks that A's client
        // ignores pings on another channel.
        ServerPlayNetworking.receive(game.b, new RequestItemPingPayload(4, "Trading", 0x3BA0FF, BlockPos.ZERO));
        System.out.println("B pings slot 4 of chest 2 on channel 'Trading': A's client played "
                + (game.client.getSoundManager().played.size() - sounds) + " sound");

        game.closeScreen();
        printFrame("\nA closes the chest; one frame draws the pings A's client holds:");

        // entrypoints() builds a new Mod Menu entrypoint, and the factory is given null as the
        // parent screen.
        ClothConfigScreen config = (ClothConfigScreen) ((ModMenuApi) game.entrypoints("modmenu").get(0)).getModConfigScreenFactory().create(null);
        game.client.setScreen(config);
        System.out.println("\nMod Menu opens the config screen:");
        for (AbstractConfigListEntry<?> entry : config.entries) {
            System.out.println("  " + entry.getFieldName().getString() + " = " + entry.getValue() + " (default " + entry.getDefaultValue() + ")");
        }
        // Indices 0, 1 and 3 are the channel, colour and block-icon entries, as the message below
        // says.
        config.entries.get(0).setValue(" Team-A ");
        config.entries.get(1).setValue(0x55FF55);
        config.entries.get(3).setValue(false);
        config.saveAll();
        config.onClose();
        System.out.println("Channel ' Team-A ', colour #55FF55 and block icon off, saved; the file now reads:");
        // Reading the file back shows what saveAll() and onClose() left on disk.
        for (String line : Files.readAllLines(FabricLoader.getInstance().getConfigDir().resolve("pingitems.properties"))) {
            System.out.println("  " + line);
        }
        printFrame("Next frame:");

        System.out.println("\nData generator: " + game.runDataGenerator().packs.size() + " pack created for " + game.mod.get("id").getAsString());
    }

    /**
     * Counts A's sent requests before and after, so the output shows how many this click added
     * besides whether it was consumed.
     */
    private static void clickNothing(AbstractContainerScreen<ChestMenu> screen, int slot, String what) throws Exception {
        int sent = game.a.sent.size();
        screen.hover(screen.getMenu().getSlot(slot));
        boolean consumed = game.click(screen, GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
        System.out.println("\nA middle-clicks " + what + ": click consumed: " + consumed + ", requests sent: " + (game.a.sent.size() - sent));
    }

    /**
     * Checks every player in the order A, B, C, D and prints nothing for those that received no
     * payload.
     */
    private static void printRelay() {
        for (ServerPlayer player : List.of(game.a, game.b, game.c, game.d)) {
            String name = player.getGameProfile().name();
            if (player.received.isEmpty()) {
                System.out.println("  relay to " + name + ": nothing");
            }
            for (CustomPacketPayload received : player.received) {
                ItemPingPayload ping = (ItemPingPayload) received;
                System.out.println("  relay to " + name + ": positions " + ping.containerPositions() + ", item " + ping.itemStack()
                        + ", sender " + ping.senderName() + ", channel " + ping.channel() + ", colour " + hex(ping.color()));
            }
        }
    }

    /**
     * Outline boxes are camera-relative, so the camera position is added back to print world
     * coordinates: (-0.5, -1.5, 4.5) plus (10.5, 65.5, 0.5) prints (10, 64, 5).
     */
    private static void printFrame(String title) {
        Game.Frame frame = game.frame();
        System.out.println(title);
        var camera = game.client.gameRenderer.getMainCamera().position();
        for (ShapeRenderer.Box box : frame.outlines()) {
            System.out.println(String.format(Locale.ROOT, "  outline at (%.0f, %.0f, %.0f), colour %s, alpha %.2f, depth test %s",
                    box.position().x + camera.x, box.position().y + camera.y, box.position().z + camera.z,
                    argb(box.color()), box.alpha(), box.depthTest() ? "on" : "off"));
        }
        // peek prints each icon while count() tallies them. The filter keeps count() from skipping
        // the traversal, which it may do when a stream's size is known in advance.
        long icons = frame.hud().stream().filter(drawn -> drawn.kind().equals("item")).peek(drawn -> System.out.println(
                "  HUD icon " + drawn.content() + " at (" + drawn.x() + ", " + drawn.y() + ")")).count();
        if (icons == 0) {
            System.out.println("  no HUD icon");
        }
    }

    /**
     * Drops the alpha byte: 0xFF123456 prints as #123456.
     */
    private static String hex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /**
     * Keeps all four bytes: 0x55FFD43B prints as #55FFD43B.
     */
    private static String argb(int color) {
        return String.format("#%08X", color);
    }
}
