// Stand-in helper for WorldGuard (no class of the real plug-in): the state of one server run, that is the
// flag registry (holding WorldGuard's own pvp flag) and the cuboid regions with the flag values an admin
// sets on the console, and the verbs
//   region <id> <x1> <y1> <z1> <x2> <y2> <z2>    define (or move) a cuboid of whole blocks, corners included
//   flag <id> <flag-name> <allow|deny|none>      set or clear a registered state flag on a region
// Regions are not tied to a world (the stand-in server has one).
package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.flags.registry.SimpleFlagRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.craftbukkit.Console;

public final class ConsoleRegions {

	public record Region(String id, int[] min, int[] max, Map<Flag<?>, Object> flags) {
		public boolean contains(Location location) {
			int[] at = {location.getBlockX(), location.getBlockY(), location.getBlockZ()};
			for(int i = 0; i < 3; i++) {
				if(at[i] < min[i] || at[i] > max[i]) return false;
			}
			return true;
		}
	}

	static FlagRegistry flagRegistry = new SimpleFlagRegistry();
	/** Regions by lower-case id, in the order they were defined. */
	public static final Map<String, Region> REGIONS = new LinkedHashMap<>();

	private ConsoleRegions() {
	}

	public static void reset() {
		flagRegistry = new SimpleFlagRegistry();
		flagRegistry.register(new StateFlag("pvp", true));
		REGIONS.clear();
	}

	public static void registerVerbs() {
		Console.VERBS.put("region", args -> {
			int[] c = new int[6];
			try {
				if(args.length != 7) throw new NumberFormatException();
				for(int i = 0; i < 6; i++) c[i] = Integer.parseInt(args[i + 1]);
			} catch(NumberFormatException e) {
				Console.print("[WorldGuard] Usage: region <id> <x1> <y1> <z1> <x2> <y2> <z2>");
				return;
			}
			String id = args[0].toLowerCase();
			Region old = REGIONS.get(id);
			REGIONS.put(id, new Region(id, new int[] {Math.min(c[0], c[3]), Math.min(c[1], c[4]), Math.min(c[2], c[5])},
					new int[] {Math.max(c[0], c[3]), Math.max(c[1], c[4]), Math.max(c[2], c[5])},
					old == null ? new LinkedHashMap<>() : old.flags()));
			Console.print("[WorldGuard] Region '" + id + "' " + (old == null ? "defined" : "redefined") + ".");
		});
		Console.VERBS.put("flag", args -> {
			if(args.length != 3) {
				Console.print("[WorldGuard] Usage: flag <id> <flag-name> <allow|deny|none>");
				return;
			}
			Region region = REGIONS.get(args[0].toLowerCase());
			Flag<?> flag = flagRegistry.get(args[1]);
			String value = args[2].toLowerCase();
			if(region == null) {
				Console.print("[WorldGuard] No region found by the ID '" + args[0] + "'.");
			} else if(!(flag instanceof StateFlag)) {
				Console.print("[WorldGuard] Unknown flag specified: " + args[1]);
			} else if(value.equals("none")) {
				region.flags().remove(flag);
				Console.print("[WorldGuard] Region flag " + flag.getName() + " removed from '" + region.id() + "'.");
			} else if(value.equals("allow") || value.equals("deny")) {
				region.flags().put(flag, StateFlag.State.valueOf(value.toUpperCase()));
				Console.print("[WorldGuard] Region flag " + flag.getName() + " set on '" + region.id() + "' to '" + value.toUpperCase() + "'.");
			} else {
				Console.print("[WorldGuard] Usage: flag <id> <flag-name> <allow|deny|none>");
			}
		});
	}
}
