// Stand-in for the Bukkit API (not the real server).
package org.bukkit.permissions;

public enum PermissionDefault {
	TRUE, FALSE, OP, NOT_OP;

	public boolean getValue(boolean op) {
		return this == TRUE || (this == OP && op) || (this == NOT_OP && !op);
	}

	/**
	 * Fewer aliases than Bukkit, which also accepts admin and notoperator.
	 */
	public static PermissionDefault getByName(String name) {
		String n = name.toLowerCase(java.util.Locale.ROOT).replace(" ", "").replace("_", "");
		switch (n) {
		case "true": return TRUE;
		case "false": return FALSE;
		case "op": case "isop": case "operator": return OP;
		case "notop": case "!op": return NOT_OP;
		default: return null;
		}
	}
}
