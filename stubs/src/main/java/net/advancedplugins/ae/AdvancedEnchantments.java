// Stand-in for AdvancedEnchantments (not the real plug-in): its plug-in class. Console verb
// `ae <player> <enchantment> [victim]` fires EnchantActivateEvent and prints whether it activated.
package net.advancedplugins.ae;

import net.advancedplugins.ae.api.EnchantActivateEvent;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedEnchantments extends JavaPlugin {

	@Override
	public void onEnable() {
		Console.VERBS.put("ae", args -> {
			Player player = args.length > 1 ? Bukkit.getPlayer(args[0]) : null;
			Player victim = args.length > 2 ? Bukkit.getPlayer(args[2]) : null;
			if(player == null || (args.length > 2 && victim == null)) {
				Console.print("Usage: ae <online player> <enchantment> [online victim]");
				return;
			}
			EnchantActivateEvent event = new EnchantActivateEvent(args[1], player, victim);
			Bukkit.getPluginManager().callEvent(event);
			Console.print("[AdvancedEnchantments] enchantment " + args[1] + " of " + player.getName()
					+ (victim == null ? "" : " against " + victim.getName()) + ": " + (event.isCancelled() ? "cancelled" : "activated"));
		});
	}
}
