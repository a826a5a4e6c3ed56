/*
 * Abstract base for location providers: subclasses implement getSafeBlock for a player, while the
 * base keeps the Plugin it was given and reports that plugin's name through getHookPlugin.
 */
package com.selnebex.betterrevive.others;

import javax.annotation.Nonnull;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class SafeLocationCalculator {
	
	private Plugin hookPlugin;

	public SafeLocationCalculator(@Nonnull Plugin plugin) {
		hookPlugin = plugin;
	}
	
	public abstract Location getSafeBlock(Player player);
	
	public String getHookPlugin() {
		return hookPlugin.getDescription().getName();
	}

}
