// Stand-in for WorldGuard's SimpleFlagRegistry (not the real plug-in): flag names are unique, ignoring case;
// a second flag of a taken name is refused.
package com.sk89q.worldguard.protection.flags.registry;

import com.sk89q.worldguard.protection.flags.Flag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleFlagRegistry implements FlagRegistry {

	private final Map<String, Flag<?>> flags = new ConcurrentHashMap<>();

	@Override
	public void register(Flag<?> flag) throws FlagConflictException {
		if(flags.putIfAbsent(flag.getName().toLowerCase(), flag) != null) {
			throw new FlagConflictException("A flag already exists by the name " + flag.getName());
		}
	}

	@Override
	public Flag<?> get(String name) {
		return flags.get(name.toLowerCase());
	}
}
