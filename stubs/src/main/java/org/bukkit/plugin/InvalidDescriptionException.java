// Stand-in for the Bukkit API (not the real server).
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {
	public InvalidDescriptionException(String message) { super(message); }
}
