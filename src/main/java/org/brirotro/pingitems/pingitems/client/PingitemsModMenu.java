/*
 * Gives Mod Menu a Cloth Config screen for the client ping settings. Each entry starts from the
 * current PingitemsConfig value and offers that setting's default for reset. On save, each entry
 * writes back through the matching setter, which normalizes channel and colour. The saving
 * runnable then persists all values with PingitemsConfig.save.
 */
package org.brirotro.pingitems.pingitems.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PingitemsModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return PingitemsModMenu::createConfigScreen;
	}

	/**
	 * A new screen is built each time it opens, so the fields show the values PingitemsConfig
	 * holds at that moment. The parent screen is set as the screen to return to.
	 */
	private static Screen createConfigScreen(Screen parent) {
		ConfigBuilder builder = ConfigBuilder.create()
			.setParentScreen(parent)
			.setTitle(Component.literal("PingItems"))
			.setSavingRunnable(PingitemsConfig::save);

		ConfigEntryBuilder entries = builder.entryBuilder();
		ConfigCategory general = builder.getOrCreateCategory(Component.literal("General"));

		// Any text is allowed here. setChannel trims and lower-cases it, so "Team A" is stored as
		// "team a", and blank input becomes "default".
		general.addEntry(entries.startStrField(Component.literal("Communication channel"), PingitemsConfig.channel())
			.setDefaultValue(PingitemsConfig.defaultChannel())
			.setTooltip(Component.literal("Only players with the same channel will see each other's pings."))
			.setSaveConsumer(PingitemsConfig::setChannel)
			.build());

		// The field starts from the 24-bit color(), not opaqueColor(), and setColor strips any
		// alpha from the saved value.
		general.addEntry(entries.startColorField(Component.literal("Ping outline color"), PingitemsConfig.color())
			.setDefaultValue(PingitemsConfig.defaultColor())
			.setTooltip(Component.literal("Other players will see your pings using this color."))
			.setSaveConsumer(PingitemsConfig::setColor)
			.build());

		general.addEntry(entries.startBooleanToggle(Component.literal("Show world block outline"), PingitemsConfig.showWorldOutline())
			.setDefaultValue(PingitemsConfig.defaultShowWorldOutline())
			.setTooltip(Component.literal("Draws the colored outline around pinged blocks in the world."))
			.setSaveConsumer(PingitemsConfig::setShowWorldOutline)
			.build());

		general.addEntry(entries.startBooleanToggle(Component.literal("Show block icon"), PingitemsConfig.showBlockIcon())
			.setDefaultValue(PingitemsConfig.defaultShowBlockIcon())
			.setTooltip(Component.literal("Shows the pinged block's item icon above it."))
			.setSaveConsumer(PingitemsConfig::setShowBlockIcon)
			.build());

		return builder.build();
	}
}
