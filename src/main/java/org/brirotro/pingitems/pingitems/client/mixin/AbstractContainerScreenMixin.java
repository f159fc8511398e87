/*
 * Hooks container screens to send pings and draw highlights. A mouse click or key press that
 * matches the ping key is checked against the hovered slot. When PingitemsClient.pingSlot reports
 * success, the event is consumed so the screen's own handling does not run. After the slots are
 * drawn, each slot for which PingitemsClient returns a highlight colour gets a translucent fill
 * and two outlines. Slots are identified by their index in menu.slots.
 */
package org.brirotro.pingitems.pingitems.client.mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.brirotro.pingitems.pingitems.client.PingitemsClient;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin extends Screen {
	@Shadow
	protected AbstractContainerMenu menu;

	@Shadow
	protected Slot hoveredSlot;

	@Shadow
	protected int leftPos;

	@Shadow
	protected int topPos;

	protected AbstractContainerScreenMixin(Component title) {
		super(title);
	}

	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	private void pingitems$sendMiddleClickPing(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
		// pingKey() may return null, so it is checked before matching. A non-matching click passes
		// through to the screen unchanged.
		if (PingitemsClient.pingKey() == null || !PingitemsClient.pingKey().matchesMouse(event)) {
			return;
		}

		// Setting the return value on this cancellable HEAD injection returns true at once and
		// skips the vanilla click handling. When no ping is sent, the click is left to vanilla.
		if (this.pingitems$sendHoveredSlotPing()) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
	private void pingitems$sendKeyPing(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
		if (PingitemsClient.pingKey() == null || !PingitemsClient.pingKey().matches(event)) {
			return;
		}

		if (this.pingitems$sendHoveredSlotPing()) {
			cir.setReturnValue(true);
		}
	}

	/**
	 * Returns false for a missing or empty hovered slot, or one not found in menu.slots. Otherwise
	 * it returns the result of pingSlot.
	 */
	private boolean pingitems$sendHoveredSlotPing() {
		if (this.hoveredSlot == null || !this.hoveredSlot.hasItem()) {
			return false;
		}

		// The index is the slot's position in the menu's slot list, which is the index the server
		// checks with isValidSlotIndex and getSlot.
		int menuSlotIndex = this.menu.slots.indexOf(this.hoveredSlot);
		if (menuSlotIndex < 0) {
			return false;
		}

		return PingitemsClient.pingSlot(this.hoveredSlot, menuSlotIndex);
	}

	@Inject(method = "extractSlots", at = @At("TAIL"))
	private void pingitems$extractPingHighlights(GuiGraphicsExtractor graphics, int mouseX, int mouseY, CallbackInfo ci) {
		// Runs at TAIL, so the highlights are drawn after the rest of extractSlots.
		for (int i = 0; i < this.menu.slots.size(); i++) {
			Slot slot = this.menu.slots.get(i);
			Integer color = PingitemsClient.highlightColorForSlot(slot, i);
			if (color == null) {
				continue;
			}

			int x = slot.x;
			int y = slot.y;
			int rgb = color & 0xFFFFFF;
			// For a 16x16 slot the fill covers 18 pixels at alpha 0x55. It is framed by a 20-wide
			// outline in the ping colour and a dark 22-wide outline. For example, x = 8 gives a
			// fill from 7 to 25 and outlines starting at 6 and 5.
			graphics.fill(x - 1, y - 1, x + 17, y + 17, 0x55000000 | rgb);
			graphics.outline(x - 2, y - 2, 20, 20, 0xFF000000 | rgb);
			graphics.outline(x - 3, y - 3, 22, 22, 0xAA111111);
		}
	}
}
