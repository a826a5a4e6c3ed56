// Stand-in for WorldGuardWrapper's WrappedState (not the real library): the value of a state flag.
package com.selnebex.betterrevive.libraries.worldguardwrapper.flag;

public enum WrappedState {
	ALLOW, DENY
}
