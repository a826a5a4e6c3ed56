// Stand-in for the Bukkit API (not the real server).
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
	public IllegalPluginAccessException(String message) { super(message); }
}
