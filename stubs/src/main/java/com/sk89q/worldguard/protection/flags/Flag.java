// Stand-in for WorldGuard's Flag (not the real plug-in): a region flag known by its name.
package com.sk89q.worldguard.protection.flags;

public abstract class Flag<T> {

	private final String name;

	protected Flag(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}
}
