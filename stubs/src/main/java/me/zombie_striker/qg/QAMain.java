// Stand-in for QualityArmory (not the real plug-in): its plug-in class. Console verb
// `qashoot <player> <weapon>` fires QAWeaponPrepareShootEvent and prints whether the gun shot.
package me.zombie_striker.qg;

import me.zombie_striker.qg.api.QAWeaponPrepareShootEvent;
import me.zombie_striker.qg.guns.Gun;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class QAMain extends JavaPlugin {

	@Override
	public void onEnable() {
		Console.VERBS.put("qashoot", args -> {
			Player player = args.length > 1 ? Bukkit.getPlayer(args[0]) : null;
			if(player == null) {
				Console.print("Usage: qashoot <online player> <weapon>");
				return;
			}
			QAWeaponPrepareShootEvent event = new QAWeaponPrepareShootEvent(player, new Gun(args[1]));
			Bukkit.getPluginManager().callEvent(event);
			Console.print("[QualityArmory] weapon " + event.getGun().getName() + " of " + player.getName() + ": "
					+ (event.isCancelled() ? "cancelled" : "shot"));
		});
	}
}
