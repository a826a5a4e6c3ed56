// Stand-in for FactionsX (not the real plug-in): the plug-in class. It holds the factions and memberships
// of this server run (fresh each time the plug-in is created), set with the console verbs
//   faction <player> <faction>    the online player joins the faction (created when new), leaving any other
//   ally <faction1> <faction2>    the two factions become allies (both created when new)
package net.prosavage.factionsx;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.prosavage.factionsx.core.FPlayer;
import net.prosavage.factionsx.core.Faction;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FactionsX extends JavaPlugin {

	public static final Map<UUID, FPlayer> players = new HashMap<>();
	private static final Map<String, Faction> factions = new HashMap<>();

	public FactionsX() {
		players.clear();
		factions.clear();
	}

	@Override
	public void onEnable() {
		Console.VERBS.put("faction", args -> {
			Player player = args.length == 2 ? Bukkit.getPlayer(args[0]) : null;
			if(player == null) {
				Console.print("[FactionsX] Usage: faction <online player> <faction>");
				return;
			}
			players.put(player.getUniqueId(), new FPlayer(factions.computeIfAbsent(args[1], name -> new Faction())));
			Console.print("[FactionsX] " + player.getName() + " is now a member of " + args[1] + ".");
		});
		Console.VERBS.put("ally", args -> {
			if(args.length != 2 || args[0].equals(args[1])) {
				Console.print("[FactionsX] Usage: ally <faction1> <faction2>");
				return;
			}
			Faction faction1 = factions.computeIfAbsent(args[0], name -> new Faction());
			Faction faction2 = factions.computeIfAbsent(args[1], name -> new Faction());
			faction1.allies.add(faction2);
			faction2.allies.add(faction1);
			Console.print("[FactionsX] " + args[0] + " and " + args[1] + " are now allies.");
		});
	}
}
