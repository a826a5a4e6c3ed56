// Stand-in for the Bukkit API (not the real server).
package org.bukkit.permissions;

public interface Permissible {
	boolean hasPermission(String name);
	boolean isOp();
	void setOp(boolean value);
}
