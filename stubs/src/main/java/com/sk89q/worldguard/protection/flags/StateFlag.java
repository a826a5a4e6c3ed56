// Stand-in for WorldGuard's StateFlag (not the real plug-in): a flag whose value is allow or deny. The
// default only matters to WorldGuard's own region queries, which the stand-in doesn't make.
package com.sk89q.worldguard.protection.flags;

public class StateFlag extends Flag<StateFlag.State> {

	public enum State {
		ALLOW, DENY
	}

	public StateFlag(String name, boolean def) {
		super(name);
	}
}
