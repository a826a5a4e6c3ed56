// Stand-in for PlaceholderAPI (not the real plug-in): replaces each %identifier_params% by asking the
// expansion registered under that identifier; unknown identifiers and null answers stay as written.
package me.clip.placeholderapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {

	private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_ ]+)_([^%]*)%");

	private PlaceholderAPI() {
	}

	public static String setPlaceholders(Player player, String text) {
		if(text == null) return null;
		Matcher matcher = PLACEHOLDER.matcher(text);
		return matcher.replaceAll(match -> {
			PlaceholderExpansion expansion = PlaceholderAPIPlugin.expansions.get(match.group(1).toLowerCase());
			String value = expansion == null ? null : expansion.onPlaceholderRequest(player, match.group(2));
			return Matcher.quoteReplacement(value == null ? match.group() : value);
		});
	}
}
