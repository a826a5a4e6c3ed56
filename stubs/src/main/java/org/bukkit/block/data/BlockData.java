// Stand-in for the Bukkit API (not the real server).
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
	Material getMaterial();
	String getAsString();
}
