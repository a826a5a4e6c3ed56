// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

public enum EntityType {
	PLAYER, RABBIT, ZOMBIE, ARROW, DROPPED_ITEM
}
