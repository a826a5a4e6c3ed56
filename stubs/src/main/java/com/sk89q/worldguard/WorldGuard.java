// Stand-in for WorldGuard 7 (not the real plug-in): the platform singleton, here only its flag registry.
package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;

public final class WorldGuard {

	private static final WorldGuard instance = new WorldGuard();

	public static WorldGuard getInstance() {
		return instance;
	}

	public FlagRegistry getFlagRegistry() {
		return ConsoleRegions.flagRegistry;
	}
}
