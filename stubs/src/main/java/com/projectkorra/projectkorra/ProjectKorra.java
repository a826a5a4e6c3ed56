// Stand-in for ProjectKorra (not the real plug-in): its plug-in class. Console verb
// `bend <player> <ability>` fires AbilityStartEvent and prints whether the ability started.
package com.projectkorra.projectkorra;

import com.projectkorra.projectkorra.ability.Ability;
import com.projectkorra.projectkorra.event.AbilityStartEvent;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ProjectKorra extends JavaPlugin {

	@Override
	public void onEnable() {
		Console.VERBS.put("bend", args -> {
			Player player = args.length > 1 ? Bukkit.getPlayer(args[0]) : null;
			if(player == null) {
				Console.print("Usage: bend <online player> <ability>");
				return;
			}
			AbilityStartEvent event = new AbilityStartEvent(new Ability() {
				@Override
				public Player getPlayer() {
					return player;
				}

				@Override
				public String getName() {
					return args[1];
				}
			});
			Bukkit.getPluginManager().callEvent(event);
			Console.print("[ProjectKorra] ability " + event.getAbility().getName() + " of " + player.getName() + ": "
					+ (event.isCancelled() ? "cancelled" : "started"));
		});
	}
}
