// Stand-in for WorldGuardWrapper's IWrappedFlag (not the real library): a region flag known by its name.
package com.selnebex.betterrevive.libraries.worldguardwrapper.flag;

public interface IWrappedFlag<T> {

	String getName();
}
