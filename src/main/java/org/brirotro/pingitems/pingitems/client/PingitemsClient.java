/*
 * Tracks item pings on the client: pingSlot records a local ping for a container slot and asks the
 * server to share it, while incoming ItemPingPayload packets on a matching channel add pings from
 * other players. Every ping lives in the shared static ACTIVE_PINGS list, which the world outline
 * pass, the HUD icon overlay and the slot highlight queries all read after first pruning expired
 * entries. addPing replaces a sender's repeat ping for the same slot and containers, and caps each
 * sender's count. Outlines and icons are hidden while an open container screen already highlights
 * a pinged slot.
 */
package org.brirotro.pingitems.pingitems.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.brirotro.pingitems.pingitems.network.ItemPingPayload;
import org.brirotro.pingitems.pingitems.network.RequestItemPingPayload;

public class PingitemsClient implements ClientModInitializer {
    /**
     * Age in milliseconds after which removeExpired drops a ping; the outline fade is also
     * measured against it.
     */
    private static final long PING_LIFETIME_MS = 10_000L;
    /**
     * Cap on live pings per sender name, enforced by trimOldPings after each add.
     */
    private static final int MAX_PINGS_PER_SENDER = 5;
    /**
     * Insertion-ordered, so the first matching ping wins in highlightColorForSlot.
     */
    private static final List<ClientPing> ACTIVE_PINGS = new ArrayList<>();

    /**
     * Stays null until onInitializeClient runs; other code reads it through pingKey().
     */
    private static KeyMapping pingKey;

    @Override
    public void onInitializeClient() {
        // Loaded before any registration so the config getters used by the callbacks below see the
        // loaded values.
        PingitemsConfig.load();
        KeyMapping.Category pingCategory = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath("pingitems", "pingitems")
        );

        pingKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.pingitems.ping_item",
                InputConstants.Type.MOUSE,
                GLFW.GLFW_MOUSE_BUTTON_MIDDLE,
                pingCategory
        ));

        // Packets arrive off the client thread, so the handler hands receivePing to the client
        // thread with execute before touching the ping list.
        ClientPlayNetworking.registerGlobalReceiver(ItemPingPayload.TYPE, (payload, context) ->
                context.client().execute(() -> receivePing(payload))
        );

        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register(context -> {
            Minecraft client = Minecraft.getInstance();
            if (client.player == null || client.level == null || !PingitemsConfig.showWorldOutline()) {
                return;
            }

            long now = System.currentTimeMillis();
            // Pruning before the empty check keeps expired pings from being drawn for one more
            // frame.
            removeExpired(now);
            if (ACTIVE_PINGS.isEmpty() || screenHasVisiblePingedItem(client.screen)) {
                return;
            }

            Vec3 camera = client.gameRenderer.getMainCamera().position();
            MultiBufferSource.BufferSource buffers = context.bufferSource();
            context.poseStack().pushPose();
            // Shifting the pose by the negative camera position lets the loop pass raw world block
            // coordinates to renderShape.
            context.poseStack().translate(-camera.x, -camera.y, -camera.z);
            // Render outlines through terrain.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            for (ClientPing ping : ACTIVE_PINGS) {
                // Fades linearly with age but never below a quarter: a ping 4000 ms old gives 1 -
                // 0.4 = 0.6, one 9000 ms old gives 0.1, clamped to 0.25.
                float alpha = Math.max(0.25f, 1.0f - (now - ping.createdAt()) / (float) PING_LIFETIME_MS);
                for (BlockPos containerPos : ping.containerPositions()) {
                    ShapeRenderer.renderShape(
                            context.poseStack(),
                            buffers.getBuffer(RenderTypes.linesTranslucent()),
                            Shapes.block(),
                            containerPos.getX(),
                            containerPos.getY(),
                            containerPos.getZ(),
                            ping.opaqueColor(),
                            alpha
                    );
                }
            }
            // Flushing the line batch here draws it while depth testing is still off; left to a
            // later flush, the lines would be drawn with depth testing on again.
            buffers.endBatch(RenderTypes.linesTranslucent());
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            context.poseStack().popPose();
        });

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("pingitems", "container_icons"),
                (graphics, deltaTracker) -> {
            Minecraft client = Minecraft.getInstance();
            // Unlike the outline pass, this checks for an empty list before pruning, so a frame
            // may prune everything and then simply loop over nothing.
            if (client.player == null || client.level == null || !PingitemsConfig.showBlockIcon() || ACTIVE_PINGS.isEmpty() || screenHasVisiblePingedItem(client.screen)) {
                return;
            }

            long now = System.currentTimeMillis();
            removeExpired(now);

            Camera camera = client.gameRenderer.getMainCamera();
            // Only the camera's rotation and projection go into this matrix, which is why
            // projectToScreen subtracts the camera position itself.
            Matrix4f viewProjection = camera.getViewRotationProjectionMatrix(new Matrix4f());

            Vec3 cameraPos = camera.position();
            for (ClientPing ping : ACTIVE_PINGS) {
                for (BlockPos containerPos : ping.containerPositions()) {
                    // The icon is the item form of whatever block now stands at the position;
                    // blocks without one give an empty stack and are skipped.
                    ItemStack icon = new ItemStack(client.level.getBlockState(containerPos).getBlock().asItem());
                    if (icon.isEmpty()) {
                        continue;
                    }

                    ScreenPoint point = projectToScreen(containerPos, cameraPos, viewProjection, graphics.guiWidth(), graphics.guiHeight());
                    if (point == null) {
                        continue;
                    }

                    // Centres the 16-pixel item on the projected point; the dark fill reaches 2
                    // pixels past it (20 by 20) and the 22-pixel outline sits one pixel outside
                    // that.
                    int x = point.x() - 8;
                    int y = point.y() - 8;
                    graphics.fill(x - 2, y - 2, x + 18, y + 18, 0xAA111111);
                    graphics.outline(x - 3, y - 3, 22, 22, ping.opaqueColor());
                    graphics.item(icon, x, y);
                }
            }
        });
    }

    public static KeyMapping pingKey() {
        return pingKey;
    }

    /**
     * Returns false for a null slot, a negative index, an empty slot or a slot in the player's own
     * inventory. Otherwise it adds and sounds the local ping at once, sends the request only when
     * the server accepts that payload type, and returns true either way.
     */
    public static boolean pingSlot(Slot slot, int menuSlotIndex) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || slot == null || menuSlotIndex < 0 || slot.container == client.player.getInventory() || !slot.hasItem()) {
            return false;
        }

        addLocalPing(slot, menuSlotIndex);
        if (ClientPlayNetworking.canSend(RequestItemPingPayload.TYPE)) {
            ClientPlayNetworking.send(new RequestItemPingPayload(
                    menuSlotIndex,
                    PingitemsConfig.channel(),
                    PingitemsConfig.color(),
                    currentTargetedBlock()
            ));
        }
        return true;
    }

    public static boolean shouldHighlightSlot(Slot slot, int slotIndex) {
        return highlightColorForSlot(slot, slotIndex) != null;
    }

    /**
     * Returns the colour of the first live ping with this slot index whose containers include this
     * slot's container, or null when none match.
     */
    public static Integer highlightColorForSlot(Slot slot, int slotIndex) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || slot == null || slot.container == client.player.getInventory() || !slot.hasItem()) {
            return null;
        }

        long now = System.currentTimeMillis();
        removeExpired(now);
        for (ClientPing ping : ACTIVE_PINGS) {
            if (ping.menuSlotIndex() == slotIndex && pingMatchesCurrentContainer(ping, slot)) {
                return ping.color();
            }
        }
        return null;
    }

    private static void addLocalPing(Slot slot, int menuSlotIndex) {
        Minecraft client = Minecraft.getInstance();
        // Containers that are not block entities fall back to the block under the crosshair, or
        // BlockPos.ZERO when nothing is targeted.
        BlockPos containerPos = slot.container instanceof BlockEntity blockEntity
                ? blockEntity.getBlockPos()
                : currentTargetedBlock();
        String senderName = client.player == null ? "local" : client.player.getGameProfile().name();
        addPing(new ClientPing(
                List.of(containerPos),
                slot.getItem().copyWithCount(1),
                senderName,
                System.currentTimeMillis(),
                menuSlotIndex,
                PingitemsConfig.color()
        ));
        playPingSound();
    }

    private static void receivePing(ItemPingPayload payload) {
        // Pings with an empty item or on a channel the config does not accept are dropped
        // silently.
        if (payload.itemStack().isEmpty() || !PingitemsConfig.matchesChannel(payload.channel())) {
            return;
        }

        addPing(new ClientPing(
                payload.containerPositions().isEmpty() ? List.of(BlockPos.ZERO) : List.copyOf(payload.containerPositions()),
                payload.itemStack().copyWithCount(1),
                payload.senderName(),
                System.currentTimeMillis(),
                payload.menuSlotIndex(),
                payload.color()
        ));
        playPingSound();
    }

    private static void playPingSound() {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f));
    }

    private static void addPing(ClientPing newPing) {
        // A sender's repeat ping for the same slot should replace the old marker instead of stacking.
        ACTIVE_PINGS.removeIf(ping ->
                ping.senderName().equals(newPing.senderName())
                        && ping.menuSlotIndex() == newPing.menuSlotIndex()
                        && ping.containerPositions().equals(newPing.containerPositions())
        );
        ACTIVE_PINGS.add(newPing);
        // Runs after the add, so the new ping counts toward the cap and can only be trimmed if it
        // is not the newest.
        trimOldPings(newPing.senderName());
    }

    /**
     * Removes that sender's oldest ping, by createdAt, one at a time until the cap holds; with six
     * pings from one sender the single oldest goes. On equal timestamps the earliest in list order
     * is removed.
     */
    private static void trimOldPings(String senderName) {
        while (countPings(senderName) > MAX_PINGS_PER_SENDER) {
            ClientPing oldest = null;
            for (ClientPing ping : ACTIVE_PINGS) {
                if (ping.senderName().equals(senderName) && (oldest == null || ping.createdAt() < oldest.createdAt())) {
                    oldest = ping;
                }
            }

            if (oldest == null) {
                return;
            }
            ACTIVE_PINGS.remove(oldest);
        }
    }

    private static int countPings(String senderName) {
        int count = 0;
        for (ClientPing ping : ACTIVE_PINGS) {
            if (ping.senderName().equals(senderName)) {
                count++;
            }
        }
        return count;
    }

    private static BlockPos currentTargetedBlock() {
        HitResult hitResult = Minecraft.getInstance().hitResult;
        // BlockPos.ZERO doubles as the "nothing targeted" value, which pingMatchesCurrentContainer
        // relies on.
        return hitResult instanceof BlockHitResult blockHitResult ? blockHitResult.getBlockPos() : BlockPos.ZERO;
    }

    private static boolean pingMatchesCurrentContainer(ClientPing ping, Slot slot) {
        if (slot.container instanceof BlockEntity blockEntity) {
            return ping.containerPositions().contains(blockEntity.getBlockPos());
        }

        BlockPos targetedBlock = currentTargetedBlock();
        // When nothing is targeted the result is false, rather than matching pings that were
        // stored at the BlockPos.ZERO fallback.
        return !targetedBlock.equals(BlockPos.ZERO) && ping.containerPositions().contains(targetedBlock);
    }

    private static ScreenPoint projectToScreen(BlockPos pos, Vec3 cameraPos, Matrix4f viewProjection, int width, int height) {
        // Aims at the centre of the block in x and z and 1.35 blocks above its base, so the icon
        // floats just over the top; coordinates are camera-relative to suit the rotation-only
        // matrix.
        Vector4f projected = new Vector4f(
                (float) (pos.getX() + 0.5 - cameraPos.x),
                (float) (pos.getY() + 1.35 - cameraPos.y),
                (float) (pos.getZ() + 0.5 - cameraPos.z),
                1.0f
        );
        projected.mul(viewProjection);

        // A w at or below zero means the point is behind the camera, where dividing by w would
        // mirror it onto the screen.
        if (projected.w() <= 0.0f) {
            return null;
        }

        float ndcX = projected.x() / projected.w();
        float ndcY = projected.y() / projected.w();
        // The 1.2 bound, a little past the visible range of -1 to 1, lets icons whose centre is
        // just off-screen still draw partly.
        if (ndcX < -1.2f || ndcX > 1.2f || ndcY < -1.2f || ndcY > 1.2f) {
            return null;
        }

        // Maps NDC to GUI pixels and flips y: ndcX 0 gives width / 2, and ndcY 1 gives y 0 at the
        // top.
        int x = Math.round((ndcX * 0.5f + 0.5f) * width);
        int y = Math.round((0.5f - ndcY * 0.5f) * height);
        return new ScreenPoint(x, y);
    }

    private static boolean screenHasVisiblePingedItem(Screen screen) {
        if (screen instanceof AbstractContainerScreen<?> containerScreen) {
            NonNullList<Slot> slots = containerScreen.getMenu().slots;
            // The position in the menu's slot list is used as the slot index, the same number
            // compared with each ping's menuSlotIndex.
            for (int i = 0; i < slots.size(); i++) {
                if (shouldHighlightSlot(slots.get(i), i)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void removeExpired(long now) {
        Iterator<ClientPing> iterator = ACTIVE_PINGS.iterator();
        while (iterator.hasNext()) {
            // The comparison is strict, so a ping exactly 10000 ms old survives until a later
            // call.
            if (now - iterator.next().createdAt() > PING_LIFETIME_MS) {
                iterator.remove();
            }
        }
    }

    /**
     * A projected position in GUI-scaled pixels, produced by projectToScreen.
     */
    private record ScreenPoint(int x, int y) {
    }
}
