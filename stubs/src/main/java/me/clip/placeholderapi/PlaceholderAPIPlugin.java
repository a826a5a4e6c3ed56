// Stand-in for PlaceholderAPI (not the real plug-in): the plug-in class. It holds the registered
// expansions of this server run (fresh each time the plug-in is created) and adds the console verb
// `papi <player> <text>`, which prints the text with its placeholders set for that player.
package me.clip.placeholderapi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {

	/** Registered expansions by lower-case identifier. */
	static Map<String, PlaceholderExpansion> expansions = new HashMap<>();

	public PlaceholderAPIPlugin() {
		expansions = new HashMap<>();
	}

	public static boolean register(PlaceholderExpansion expansion) {
		expansions.put(expansion.getIdentifier().toLowerCase(), expansion);
		Console.print("[PlaceholderAPI] Successfully registered expansion: " + expansion.getIdentifier() + " [" + expansion.getVersion() + "]");
		return true;
	}

	@Override
	public void onEnable() {
		Console.VERBS.put("papi", args -> {
			Player player = args.length < 2 ? null : Bukkit.getPlayer(args[0]);
			if(player == null) {
				Console.print("[PlaceholderAPI] Usage: papi <online player> <text with %placeholders%>");
				return;
			}
			Console.print("[PlaceholderAPI] " + PlaceholderAPI.setPlaceholders(player, String.join(" ", Arrays.copyOfRange(args, 1, args.length))));
		});
	}
}
