// Stand-in for Medieval Factions 4 (not the real plug-in): the plug-in class and the way to its external
// API. It holds the factions and memberships of this server run (fresh each time the plug-in is created),
// set with the console verbs
//   faction <player> <faction>    the online player joins the faction, leaving any other
//   ally <faction1> <faction2>    the two factions become allies
package dansplugins.factionsystem;

import dansplugins.factionsystem.externalapi.MedievalFactionsAPI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MedievalFactions extends JavaPlugin {

	/** Faction name of each member. */
	public static final Map<UUID, String> members = new HashMap<>();
	/** Ally names of each faction name. */
	public static final Map<String, Set<String>> allies = new HashMap<>();

	public MedievalFactions() {
		members.clear();
		allies.clear();
	}

	public MedievalFactionsAPI getAPI() {
		return new MedievalFactionsAPI();
	}

	@Override
	public void onEnable() {
		Console.VERBS.put("faction", args -> {
			Player player = args.length == 2 ? Bukkit.getPlayer(args[0]) : null;
			if(player == null) {
				Console.print("[MedievalFactions] Usage: faction <online player> <faction>");
				return;
			}
			members.put(player.getUniqueId(), args[1]);
			Console.print("[MedievalFactions] " + player.getName() + " is now a member of " + args[1] + ".");
		});
		Console.VERBS.put("ally", args -> {
			if(args.length != 2 || args[0].equals(args[1])) {
				Console.print("[MedievalFactions] Usage: ally <faction1> <faction2>");
				return;
			}
			allies.computeIfAbsent(args[0], name -> new HashSet<>()).add(args[1]);
			allies.computeIfAbsent(args[1], name -> new HashSet<>()).add(args[0]);
			Console.print("[MedievalFactions] " + args[0] + " and " + args[1] + " are now allies.");
		});
	}
}
