/*
 * Server side of the item ping feature. It registers both payload types and receives ping requests
 * from clients. For each request it checks the sender's open menu and the requested slot. If the
 * slot belongs to a non-player container and holds an item, it sends the container positions and a
 * one-item copy of the stack to the eligible players in the sender's level. The item is read from
 * the server's own view of the sender's menu; the request carries only a slot index, channel,
 * colour and fallback position.
 */
package org.brirotro.pingitems.pingitems;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.brirotro.pingitems.pingitems.network.ItemPingPayload;
import org.brirotro.pingitems.pingitems.network.RequestItemPingPayload;

public class Pingitems implements ModInitializer {
	public static final String MOD_ID = "pingitems";

	@Override
	public void onInitialize() {
		PayloadTypeRegistry.clientboundPlay().register(ItemPingPayload.TYPE, ItemPingPayload.STREAM_CODEC);
		PayloadTypeRegistry.serverboundPlay().register(RequestItemPingPayload.TYPE, RequestItemPingPayload.STREAM_CODEC);
		// The receiver hands the work to the server with execute, so relayPing reads the player's
		// menu and the level's player list there rather than inside the receiver callback.
		ServerPlayNetworking.registerGlobalReceiver(RequestItemPingPayload.TYPE, (payload, context) -> {
			ServerPlayer sender = context.player();
			context.server().execute(() -> relayPing(
				sender,
				payload.slotIndex(),
				payload.channel(),
				payload.color(),
				payload.fallbackContainerPos()
			));
		});
	}

	/**
	 * Every guard below returns silently. No ping is sent when only the player's own inventory is
	 * open, the index is out of range, the slot lies in the player's inventory, or the slot is
	 * empty.
	 */
	private static void relayPing(
		ServerPlayer sender,
		int menuSlotIndex,
		String channel,
		int color,
		BlockPos fallbackContainerPos
	) {
		AbstractContainerMenu menu = sender.containerMenu;
		// containerMenu is the same object as inventoryMenu when no container screen is open.
		// isValidSlotIndex rejects client-sent indexes that the current menu does not have.
		if (menu == sender.inventoryMenu || !menu.isValidSlotIndex(menuSlotIndex)) {
			return;
		}

		Slot slot = menu.getSlot(menuSlotIndex);
		if (slot.container == sender.getInventory()) {
			return;
		}

		ItemStack stack = slot.getItem();
		if (stack.isEmpty()) {
			return;
		}

		// Slots backed by the same block entity add its position only once. Slots whose container
		// is not a block entity add nothing.
		List<BlockPos> positions = new ArrayList<>();
		for (Slot s : menu.slots) {
			if (s.container instanceof BlockEntity blockEntity) {
				BlockPos pos = blockEntity.getBlockPos();
				if (!positions.contains(pos)) {
					positions.add(pos);
				}
			}
		}

		// The client-supplied position is used only when no slot yielded a position. A null
		// position and BlockPos.ZERO are both treated as absent.
		if (positions.isEmpty() && fallbackContainerPos != null && !fallbackContainerPos.equals(BlockPos.ZERO)) {
			positions.add(fallbackContainerPos);
		}

		if (positions.isEmpty()) {
			return;
		}

		// copyWithCount(1) sends the item without its stack size. The colour is masked to 24 bits,
		// so 0xFF123456 becomes 0x123456.
		ItemPingPayload ping = new ItemPingPayload(
			positions,
			stack.copyWithCount(1),
			sender.getGameProfile().name(),
			menuSlotIndex,
			normalizeChannel(channel),
			color & 0xffffff
		);

		// The loop does not skip the sender. Players who cannot receive the payload type are
		// skipped. If the sender is on a team, only allies receive the ping; otherwise everyone in
		// the level does. The channel is not filtered here but travels in the payload.
		for (ServerPlayer receiver : sender.level().players()) {
			if (!ServerPlayNetworking.canSend(receiver, ItemPingPayload.TYPE)) {
				continue;
			}
			if (sender.getTeam() != null && !sender.isAlliedTo(receiver)) {
				continue;
			}
			ServerPlayNetworking.send(receiver, ping);
		}
	}

	/**
	 * Trims and lower-cases with the root locale, so " Red " and "red" become the same channel.
	 * Null or blank input becomes "default".
	 */
	private static String normalizeChannel(String channel) {
		String normalized = channel == null ? "" : channel.trim().toLowerCase(Locale.ROOT);
		return normalized.isEmpty() ? "default" : normalized;
	}
}
