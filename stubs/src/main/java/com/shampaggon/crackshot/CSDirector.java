// Stand-in for CrackShot (not the real plug-in): its plug-in class. Console verb
// `csshoot <player> <weapon>` fires WeaponPrepareShootEvent and prints whether the weapon shot.
package com.shampaggon.crackshot;

import com.shampaggon.crackshot.events.WeaponPrepareShootEvent;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CSDirector extends JavaPlugin {

	@Override
	public void onEnable() {
		Console.VERBS.put("csshoot", args -> {
			Player player = args.length > 1 ? Bukkit.getPlayer(args[0]) : null;
			if(player == null) {
				Console.print("Usage: csshoot <online player> <weapon>");
				return;
			}
			WeaponPrepareShootEvent event = new WeaponPrepareShootEvent(player, args[1]);
			Bukkit.getPluginManager().callEvent(event);
			Console.print("[CrackShot] weapon " + event.getWeaponTitle() + " of " + player.getName() + ": "
					+ (event.isCancelled() ? "cancelled" : "shot"));
		});
	}
}
