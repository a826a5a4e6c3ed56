// Stand-in for WorldGuard's FlagRegistry (not the real plug-in): the flags known to the server, by name.
package com.sk89q.worldguard.protection.flags.registry;

import com.sk89q.worldguard.protection.flags.Flag;

public interface FlagRegistry {

	void register(Flag<?> flag) throws FlagConflictException;

	Flag<?> get(String name);
}
