/*
 * Hooks the container screen so that the ping key, bound to either a mouse button or a keyboard
 * key, sends a ping for the slot in field_147006_u when that slot passes its func_75216_d check.
 * It also draws highlight boxes over slots that PingitemsClient reports colours for. The mouse and
 * key hooks run at the start of mouseClicked and keyTyped and share one sender. Drawing runs at
 * the end of drawScreen, so the highlights sit on top of what the screen has drawn.
 */
package org.brirotro.pingitems.pingitems.client.mixin;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

import org.brirotro.pingitems.pingitems.client.ClientEventHandler;
import org.brirotro.pingitems.pingitems.client.PingitemsClient;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiContainer.class)
public abstract class GuiContainerMixin extends GuiScreen {

    @Shadow public Container field_147002_h;
    @Shadow private Slot field_147006_u;
    @Shadow public int field_147003_i;
    @Shadow public int field_147009_r;

    @Inject(method = "mouseClicked", at = @At("HEAD"))
    private void pingitems$onMouseClicked(int mouseX, int mouseY, int mouseButton, CallbackInfo ci) throws IOException {
        // PING_KEY is null until registerKeyBinding has run, and this null check ends the hook
        // before it is read.
        if (ClientEventHandler.PING_KEY == null) return;
        // Mouse buttons are compared as negative codes offset by -100, so button 2 gives -98,
        // which is the binding's default.
        int candidateKeyCode = -100 + mouseButton;
        if (ClientEventHandler.PING_KEY.func_151463_i() != candidateKeyCode) return;
        pingitems$sendHoveredSlotPing();
    }

    @Inject(method = "keyTyped", at = @At("HEAD"))
    private void pingitems$onKeyTyped(char typedChar, int keyCode, CallbackInfo ci) throws IOException {
        if (ClientEventHandler.PING_KEY == null || ClientEventHandler.PING_KEY.func_151463_i() != keyCode) return;
        pingitems$sendHoveredSlotPing();
    }

    private void pingitems$sendHoveredSlotPing() {
        if (field_147006_u == null || !field_147006_u.func_75216_d()) return;
        // The ping sends the slot's position in field_75151_b. indexOf returns -1 when the slot is
        // not in that list, and the next line then stops the ping.
        int menuSlotIndex = field_147002_h.field_75151_b.indexOf(field_147006_u);
        if (menuSlotIndex < 0) return;
        PingitemsClient.pingSlot(field_147006_u, menuSlotIndex);
    }

    @Inject(method = "drawScreen", at = @At("TAIL"))
    private void pingitems$drawPingHighlights(int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        List<Slot> slots = field_147002_h.field_75151_b;
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            // A null colour means nothing is drawn for the slot at list index i.
            Integer color = PingitemsClient.highlightColorForSlot(slot, i);
            if (color == null) continue;

            int x = field_147003_i + slot.field_75223_e;
            int y = field_147009_r + slot.field_75221_f;
            // Alpha is dropped here so that each layer can set its own: 0x55 for the translucent
            // fill and 0xFF for the border.
            int rgb = color & 0xFFFFFF;

            // Fill + opaque border + dark outer outline, offset by the GUI's left/top
            Gui.func_73734_a(x - 1, y - 1, x + 17, y + 17, 0x55000000 | rgb);
            // Each layer is one pixel larger on every side than the one before. The fill spans x-1
            // to x+17, the border box is 20 wide from x-2, and the outline box is 22 wide from
            // x-3.
            pingitems$drawOutline(x - 2, y - 2, 20, 20, 0xFF000000 | rgb);
            pingitems$drawOutline(x - 3, y - 3, 22, 22, 0xAA111111);
        }
    }

    /**
     * Draws a frame one pixel thick as four rectangles: top and bottom rows across the full width,
     * then left and right columns across the full height.
     */
    private static void pingitems$drawOutline(int x, int y, int w, int h, int color) {
        Gui.func_73734_a(x, y, x + w, y + 1, color);
        Gui.func_73734_a(x, y + h - 1, x + w, y + h, color);
        Gui.func_73734_a(x, y, x + 1, y + h, color);
        Gui.func_73734_a(x + w - 1, y, x + w, y + h, color);
    }
}
