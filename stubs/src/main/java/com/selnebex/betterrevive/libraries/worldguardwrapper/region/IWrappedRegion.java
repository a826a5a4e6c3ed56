// Stand-in for WorldGuardWrapper's IWrappedRegion (not the real library): a region known by its id.
package com.selnebex.betterrevive.libraries.worldguardwrapper.region;

public interface IWrappedRegion {

	String getId();
}
