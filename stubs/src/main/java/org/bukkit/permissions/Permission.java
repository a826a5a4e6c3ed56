// Stand-in for the Bukkit API (not the real server): a named permission node with its default.
package org.bukkit.permissions;

public class Permission {
	public static final PermissionDefault DEFAULT_PERMISSION = PermissionDefault.OP;
	private final String name;
	private final PermissionDefault defaultValue;

	public Permission(String name, PermissionDefault defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue == null ? DEFAULT_PERMISSION : defaultValue;
	}

	public String getName() { return name; }
	public PermissionDefault getDefault() { return defaultValue; }
}
