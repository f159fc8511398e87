/*
 * Client settings kept in static fields: channel, ping colour and two display toggles, read from
 * and written to a properties file in the Fabric config directory. Until load runs, and for any
 * key that is missing or unparseable, the defaults apply. Setters change only memory, so save must
 * be called to persist changes. Every path that sets the channel or colour normalizes it, so the
 * stored channel is lower-case and non-empty and the colour fits in 24 bits.
 */
package org.brirotro.pingitems.pingitems.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class PingitemsConfig {
	private static final String DEFAULT_CHANNEL = "default";
	private static final int DEFAULT_COLOR = 0xFFD43B;
	private static final boolean DEFAULT_SHOW_WORLD_OUTLINE = true;
	private static final boolean DEFAULT_SHOW_BLOCK_ICON = true;
	/**
	 * Resolved once when the class loads, so the path stays fixed for the session.
	 */
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("pingitems.properties");

	private static String channel = DEFAULT_CHANNEL;
	private static int color = DEFAULT_COLOR;
	private static boolean showWorldOutline = DEFAULT_SHOW_WORLD_OUTLINE;
	private static boolean showBlockIcon = DEFAULT_SHOW_BLOCK_ICON;

	private PingitemsConfig() {
	}

	/**
	 * A missing or unreadable file leaves properties empty. In that case every field is reset to
	 * its default rather than kept at its current value.
	 */
	public static void load() {
		Properties properties = new Properties();
		if (Files.exists(CONFIG_PATH)) {
			try (InputStream input = Files.newInputStream(CONFIG_PATH)) {
				properties.load(input);
			} catch (IOException ignored) {
				// Fall back to defaults if the config file is unreadable.
			}
		}

		channel = normalizeChannel(properties.getProperty("channel", DEFAULT_CHANNEL));
		// A missing key yields the formatted default, which parseColor reads back to the same
		// number.
		color = parseColor(properties.getProperty("color", formatColor(DEFAULT_COLOR)), DEFAULT_COLOR);
		showWorldOutline = parseBoolean(properties.getProperty("showWorldOutline"), DEFAULT_SHOW_WORLD_OUTLINE);
		showBlockIcon = parseBoolean(properties.getProperty("showBlockIcon"), DEFAULT_SHOW_BLOCK_ICON);
	}

	/**
	 * The file is rewritten from the four current fields only, so any other keys in the old file
	 * are dropped.
	 */
	public static void save() {
		Properties properties = new Properties();
		properties.setProperty("channel", channel);
		properties.setProperty("color", formatColor(color));
		properties.setProperty("showWorldOutline", Boolean.toString(showWorldOutline));
		properties.setProperty("showBlockIcon", Boolean.toString(showBlockIcon));

		try {
			// Creates the config directory first, in case it does not exist yet.
			Files.createDirectories(CONFIG_PATH.getParent());
			try (OutputStream output = Files.newOutputStream(CONFIG_PATH)) {
				properties.store(output, "PingItems config");
			}
		} catch (IOException ignored) {
			// Ping settings should still work for the current session if saving fails.
		}
	}

	public static String channel() {
		return channel;
	}

	public static void setChannel(String value) {
		channel = normalizeChannel(value);
	}

	public static int color() {
		return color;
	}

	/**
	 * Adds a full alpha byte for drawing, e.g. 0xFFD43B becomes 0xFFFFD43B.
	 */
	public static int opaqueColor() {
		return 0xFF000000 | color;
	}

	/**
	 * Drops any alpha bits, e.g. 0x80FF0000 is stored as 0xFF0000.
	 */
	public static void setColor(int value) {
		color = value & 0xFFFFFF;
	}

	public static String defaultChannel() {
		return DEFAULT_CHANNEL;
	}

	public static int defaultColor() {
		return DEFAULT_COLOR;
	}

	/**
	 * The other side is normalized before comparing, so " DEFAULT " matches a stored "default". A
	 * null argument matches only when this client's channel is "default".
	 */
	public static boolean matchesChannel(String otherChannel) {
		return channel.equals(normalizeChannel(otherChannel));
	}

	public static boolean showWorldOutline() {
		return showWorldOutline;
	}

	public static void setShowWorldOutline(boolean value) {
		showWorldOutline = value;
	}

	public static boolean defaultShowWorldOutline() {
		return DEFAULT_SHOW_WORLD_OUTLINE;
	}

	public static boolean showBlockIcon() {
		return showBlockIcon;
	}

	public static void setShowBlockIcon(boolean value) {
		showBlockIcon = value;
	}

	public static boolean defaultShowBlockIcon() {
		return DEFAULT_SHOW_BLOCK_ICON;
	}

	private static String normalizeChannel(String value) {
		String normalized = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
		return normalized.isEmpty() ? DEFAULT_CHANNEL : normalized;
	}

	/**
	 * Accepts hex digits with or without a leading '#'. parseUnsignedInt takes up to 8 hex digits
	 * and the mask keeps the low 24 bits, so "AAFF8800" gives 0xFF8800. Empty text, non-hex text
	 * or more than 8 digits returns the fallback.
	 */
	private static int parseColor(String value, int fallback) {
		if (value == null) {
			return fallback;
		}
		String normalized = value.trim();
		if (normalized.startsWith("#")) {
			normalized = normalized.substring(1);
		}

		try {
			return Integer.parseUnsignedInt(normalized, 16) & 0xFFFFFF;
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	/**
	 * Besides true/false it accepts yes/no, 1/0 and on/off in any case. Any other word, such as
	 * "maybe", keeps the fallback instead of becoming false.
	 */
	private static boolean parseBoolean(String value, boolean fallback) {
		if (value == null) {
			return fallback;
		}
		return switch (value.trim().toLowerCase(Locale.ROOT)) {
			case "true", "yes", "1", "on" -> true;
			case "false", "no", "0", "off" -> false;
			default -> fallback;
		};
	}

	/**
	 * Produces a '#' and six upper-case hex digits, e.g. 0xFFD43B gives "#FFD43B", which
	 * parseColor reads back unchanged.
	 */
	private static String formatColor(int value) {
		return String.format(Locale.ROOT, "#%06X", value & 0xFFFFFF);
	}
}
