// Stand-in for WorldGuard (not the real plug-in): the plug-in class. Creating it starts a fresh flag
// registry and region list; enabling it adds the console verbs of ConsoleRegions.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.ConsoleRegions;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

	private static WorldGuardPlugin inst;

	public WorldGuardPlugin() {
		inst = this;
		ConsoleRegions.reset();
	}

	public static WorldGuardPlugin inst() {
		return inst;
	}

	/** The WorldGuard 6 way to reach the registry; the same registry as WorldGuard.getInstance()'s. */
	public FlagRegistry getFlagRegistry() {
		return WorldGuard.getInstance().getFlagRegistry();
	}

	@Override
	public void onEnable() {
		ConsoleRegions.registerVerbs();
	}
}
