// Stand-in for ProtocolLib (not the real plug-in): the static entry point.
package com.comphenix.protocol;

public class ProtocolLibrary {

	static ProtocolManager manager = new ProtocolManager();

	public static ProtocolManager getProtocolManager() {
		return manager;
	}
}
