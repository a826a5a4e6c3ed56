// Stand-in for the Bukkit API (not the real server).
package org.bukkit.block;

public enum BlockFace {
	UP, DOWN, NORTH, SOUTH, EAST, WEST, SELF
}
