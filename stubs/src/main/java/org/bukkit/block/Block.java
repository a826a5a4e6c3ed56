// Stand-in for the Bukkit API (not the real server).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
	World getWorld();
	int getX();
	int getY();
	int getZ();
	Location getLocation();
	Material getType();
	void setType(Material type);
	BlockData getBlockData();
	@Deprecated
	byte getData();
	boolean isPassable();
	boolean isLiquid();
	Block getRelative(int modX, int modY, int modZ);
}
