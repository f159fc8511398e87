/*
 * Builds a small Minecraft world for PingItems to run in and lets a caller drive the mod's client
 * code by reflection. The constructor reads fabric.mod.json, checks its first client mixin, calls
 * the main and client entrypoints, places two filled chests in both server and client levels and
 * creates four players, with the client playing as A. openChest and closeScreen decide which menus
 * and screen are open. click, press and drawSlots forward to a screen method through call(), which
 * copies the screen's @Shadow state into one shared mixin object and runs its HEAD and TAIL
 * injectors around that method. frame() runs the registered world-render and HUD callbacks once
 * and returns what they drew.
 */
package host;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

import org.brirotro.pingitems.pingitems.client.mixin.AbstractContainerScreenMixin;
import org.brirotro.pingitems.pingitems.network.ItemPingPayload;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// The host's part: Fabric Loader, Mixin and a small world with a server, four players and two chests.
public class Game {
    /**
     * Relative to the working directory, so read() finds files only when the program runs from the
     * project root.
     */
    public static final String RESOURCES = "src/main/resources/";

    /**
     * Field initializers run before the constructor body, so mod is already parsed when the
     * constructor looks up mixins and entrypoints. A missing or malformed file makes construction
     * throw.
     */
    public final JsonObject mod = read("fabric.mod.json");
    public final Minecraft client = Minecraft.getInstance();
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel serverLevel = new ServerLevel();
    public final BlockPos chest1Pos = new BlockPos(10, 64, 5);
    public final BlockPos chest2Pos = new BlockPos(10, 64, -5);
    public final ChestBlockEntity chest1 = new ChestBlockEntity(chest1Pos);
    public final ChestBlockEntity chest2 = new ChestBlockEntity(chest2Pos);
    public final ServerPlayer a;
    public final ServerPlayer b;
    public final ServerPlayer c;
    public final ServerPlayer d;
    public final Class<?> mixinClass;
    private final Object mixin = new AbstractContainerScreenMixin(Component.literal("")) { };

    public Game() throws Exception {
        // Picked only when no directory was set, and before any entrypoint runs, so code that
        // reads fabric.configDir during initialisation gets a fresh temporary directory unless the
        // caller chose one.
        if (System.getProperty("fabric.configDir") == null) {
            System.setProperty("fabric.configDir", Files.createTempDirectory("pingitems-config").toString());
        }
        // Only the first mixin config named in fabric.mod.json is used, and the next line uses
        // only the first entry of its client list; the class name is that config's package plus
        // the entry.
        JsonObject mixins = read(mod.getAsJsonArray("mixins").get(0).getAsString());
        mixinClass = Class.forName(mixins.get("package").getAsString() + "." + mixins.getAsJsonArray("client").get(0).getAsString());
        // call() and inject() reflect on mixinClass but invoke on the mixin field, so the loaded
        // class must be the one mixin extends, and it must target AbstractContainerScreen.
        if (!mixinClass.isInstance(mixin) || mixinClass.getAnnotation(Mixin.class).value()[0] != AbstractContainerScreen.class) {
            throw new IllegalStateException("Unexpected mixin " + mixinClass);
        }
        // Main initializers run before client ones, each in the order fabric.mod.json lists them,
        // and each on a new instance from entrypoints().
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }

        // The client level must exist before the loop places chest blocks in it. Both levels get
        // the same chest blocks, but the block entities and their items exist only on the server.
        client.level = new Level();
        for (BlockPos pos : List.of(chest1Pos, chest2Pos)) {
            serverLevel.setBlockAndUpdate(pos, Blocks.CHEST.defaultBlockState());
            client.level.setBlockAndUpdate(pos, Blocks.CHEST.defaultBlockState());
        }
        serverLevel.setBlockEntity(chest1);
        serverLevel.setBlockEntity(chest2);
        // Chest 1 holds items in slots 0 and 1 and chest 2 in slots 3 and 4. Every other slot
        // stays empty, which the tests rely on when they click or request slot 2.
        chest1.setItem(0, new ItemStack(Items.DIAMOND, 3));
        chest1.setItem(1, new ItemStack(Items.IRON_INGOT, 12));
        chest2.setItem(3, new ItemStack(Items.BREAD, 5));
        chest2.setItem(4, new ItemStack(Items.DIAMOND, 1));

        // A and B share team red and C is on blue. D is built directly, so it has no team and no
        // ItemPingPayload channel, and the tests expect relays never to reach it.
        a = player("A", "red");
        b = player("B", "red");
        c = player("C", "blue");
        d = new ServerPlayer(server, serverLevel, new GameProfile(null, "D"));
        // The same bread goes into A's server inventory and into the client player's inventory, so
        // both sides show an item in A's own slot.
        a.getInventory().setItem(0, new ItemStack(Items.BREAD, 2));
        client.player = new Player(client.level, a.getGameProfile());
        client.player.getInventory().setItem(0, new ItemStack(Items.BREAD, 2));
        ClientPlayNetworking.join(a);
        // Relay outlines are drawn relative to this camera position: chest 1 at (10, 64, 5) comes
        // out at (-0.5, -1.5, 4.5).
        client.gameRenderer.getMainCamera().setPosition(new Vec3(10.5, 65.5, 0.5));
        client.gameRenderer.getMainCamera().setRotation(0, 10);
    }

    /**
     * Builds a team member whose channel list includes ItemPingPayload.TYPE, unlike D.
     */
    private ServerPlayer player(String name, String team) {
        ServerPlayer player = new ServerPlayer(server, serverLevel, new GameProfile(null, name));
        player.team = new PlayerTeam(team);
        player.channels.add(ItemPingPayload.TYPE);
        return player;
    }

    /**
     * Any failure, from a missing file to JSON whose top level is not an object, surfaces as an
     * IllegalStateException naming the resource; the reader is closed either way.
     */
    public static JsonObject read(String resource) {
        try (Reader reader = new FileReader(RESOURCES + resource)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
    }

    /**
     * Creates fresh instances on every call through each class's no-argument constructor, in the
     * listed order. A key absent from entrypoints makes getAsJsonArray return null, and the loop
     * then throws a NullPointerException.
     */
    public List<Object> entrypoints(String key) throws Exception {
        List<Object> instances = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            instances.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return instances;
    }

    /**
     * Gives any player a server ChestMenu on the chest at pos, but builds a client screen only for
     * A, the player the client plays as. For B, C or D it returns null once the server side is
     * set.
     */
    public AbstractContainerScreen<ChestMenu> openChest(ServerPlayer player, BlockPos pos) {
        ChestBlockEntity chest = (ChestBlockEntity) serverLevel.getBlockEntity(pos);
        player.containerMenu = new ChestMenu(chest, player.getInventory());
        if (player != a) {
            return null;
        }
        // The client menu gets its own 27-slot container, filled slot by slot from the chest, so
        // replacing a slot on the client does not replace it in the server chest.
        SimpleContainer copy = new SimpleContainer(27);
        for (int i = 0; i < 27; i++) {
            copy.setItem(i, chest.getItem(i));
        }
        // The client's hit result names the chest; PingTest expects A's ping request to carry this
        // position as its fallback.
        client.hitResult = new BlockHitResult(pos);
        AbstractContainerScreen<ChestMenu> screen = new AbstractContainerScreen<>(new ChestMenu(copy, client.player.getInventory()), Component.literal("Chest"));
        client.setScreen(screen);
        return screen;
    }

    /**
     * Only A's menus are reset here; B keeps whatever menu openChest last gave it.
     */
    public void closeScreen() {
        a.containerMenu = a.inventoryMenu;
        client.setScreen(null);
    }

    /**
     * Returns what the screen's mouseClicked returned, or the value a HEAD injector set when it
     * cancelled the call.
     */
    public boolean click(AbstractContainerScreen<?> screen, int button) throws Exception {
        return (Boolean) call(screen, "mouseClicked", new MouseButtonEvent(0, 0, button), false);
    }

    public boolean press(AbstractContainerScreen<?> screen, int key) throws Exception {
        return (Boolean) call(screen, "keyPressed", new KeyEvent(key, 0, 0));
    }

    /**
     * Each call draws into a new GuiGraphicsExtractor sized to the client GUI, so the returned
     * drawn list holds only this screen's slot pass.
     */
    public GuiGraphicsExtractor drawSlots(AbstractContainerScreen<?> screen) throws Exception {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(client.guiWidth, client.guiHeight);
        call(screen, "extractSlots", graphics, 0, 0);
        return graphics;
    }

    /**
     * outlines holds the boxes the world-render listeners drew, positioned relative to the camera;
     * hud holds what the HUD elements drew in GUI coordinates.
     */
    public record Frame(List<ShapeRenderer.Box> outlines, List<GuiGraphicsExtractor.Drawn> hud) {
    }

    /**
     * Uses new buffers and a new graphics object each time, so a frame never contains draws from
     * an earlier one. All world listeners run before the HUD elements.
     */
    public Frame frame() {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        LevelRenderContext context = new LevelRenderContext(buffers, new PoseStack());
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.listeners().forEach(listener -> listener.afterTranslucentTerrain(context));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(client.guiWidth, client.guiHeight);
        HudElementRegistry.ELEMENTS.values().forEach(element -> element.extractRenderState(graphics, new DeltaTracker() { }));
        return new Frame(buffers.drawn, graphics.drawn);
    }

    /**
     * Passes one generator to every datagen entrypoint in turn and returns it, so callers can
     * count the packs they added.
     */
    public FabricDataGenerator runDataGenerator() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        }
        return generator;
    }

    private Object call(AbstractContainerScreen<?> screen, String method, Object... args) throws Exception {
        for (Field field : mixinClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Shadow.class)) {
                Field target = AbstractContainerScreen.class.getDeclaredField(field.getName());
                target.setAccessible(true);
                field.setAccessible(true);
                field.set(mixin, target.get(screen));
            }
        }
        // Takes the first declared method with this name, so an overloaded name reaches whichever
        // overload reflection lists first.
        Method original = Arrays.stream(AbstractContainerScreen.class.getDeclaredMethods())
                .filter(m -> m.getName().equals(method)).findFirst().orElseThrow();
        original.setAccessible(true);
        // Only non-void methods get head as their callback. A void method receives a plain
        // CallbackInfo, head stays uncancelled and the method always runs. Example: if a
        // mouseClicked HEAD injector cancels with true, click() returns true, and neither the
        // screen method nor the TAIL injectors run.
        CallbackInfoReturnable<Object> head = new CallbackInfoReturnable<>();
        inject(method, "HEAD", args, original.getReturnType() == void.class ? new CallbackInfo() : head);
        if (head.isCancelled()) {
            return head.getReturnValue();
        }
        Object result = original.invoke(screen, args);
        // TAIL injectors run only after the screen method returned normally, each with a new
        // CallbackInfo.
        inject(method, "TAIL", args, new CallbackInfo());
        return result;
    }

    private void inject(String method, String at, Object[] args, CallbackInfo callbackInfo) throws Exception {
        for (Method injector : mixinClass.getDeclaredMethods()) {
            Inject inject = injector.getAnnotation(Inject.class);
            if (inject != null && inject.method()[0].equals(method) && inject.at()[0].value().equals(at)) {
                Object[] withCallback = Arrays.copyOf(args, args.length + 1);
                withCallback[args.length] = callbackInfo;
                injector.setAccessible(true);
                injector.invoke(mixin, withCallback);
            }
        }
    }
}
