// Stand-in for the region-query library WorldGuardWrapper that the plug-in carries (not the real library):
// answers from the regions of the WorldGuard stand-in (com.sk89q.worldguard.ConsoleRegions).
package com.selnebex.betterrevive.libraries.worldguardwrapper;

import com.selnebex.betterrevive.libraries.worldguardwrapper.flag.IWrappedFlag;
import com.selnebex.betterrevive.libraries.worldguardwrapper.flag.WrappedState;
import com.selnebex.betterrevive.libraries.worldguardwrapper.region.IWrappedRegion;
import com.sk89q.worldguard.ConsoleRegions;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class WorldGuardWrapper {

	private record WrappedRegion(String id) implements IWrappedRegion {
		@Override
		public String getId() {
			return id;
		}
	}

	private record WrappedFlag<T>(String name) implements IWrappedFlag<T> {
		@Override
		public String getName() {
			return name;
		}
	}

	private static final WorldGuardWrapper instance = new WorldGuardWrapper();

	public static WorldGuardWrapper getInstance() {
		return instance;
	}

	/** The regions that contain the location. */
	public Set<IWrappedRegion> getRegions(Location location) {
		Set<IWrappedRegion> regions = new LinkedHashSet<>();
		for(ConsoleRegions.Region region : ConsoleRegions.REGIONS.values()) {
			if(region.contains(location)) regions.add(new WrappedRegion(region.id()));
		}
		return regions;
	}

	/**
	 * The flags set on the regions at the location with their values, state flags as WrappedState. Where
	 * overlapping regions disagree on a state flag, DENY wins (WorldGuard's rule for regions of equal priority).
	 */
	public Map<IWrappedFlag<?>, Object> queryApplicableFlags(Player player, Location location) {
		Map<IWrappedFlag<?>, Object> flags = new HashMap<>();
		for(ConsoleRegions.Region region : ConsoleRegions.REGIONS.values()) {
			if(!region.contains(location)) continue;
			for(Map.Entry<Flag<?>, Object> entry : region.flags().entrySet()) {
				Object value = entry.getValue() instanceof StateFlag.State state ? WrappedState.valueOf(state.name()) : entry.getValue();
				flags.merge(new WrappedFlag<>(entry.getKey().getName()), value,
						(a, b) -> a == WrappedState.DENY || b == WrappedState.DENY ? WrappedState.DENY : b);
			}
		}
		return flags;
	}
}
