// Stand-in server (not the real server): a block position in the stand-in world.
package org.bukkit.craftbukkit;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x, y, z;

	public CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world; this.x = x; this.y = y; this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public Material getType() { return world.getType(x, y, z); }
	public void setType(Material type) { world.setType(x, y, z, type); }
	public BlockData getBlockData() { return getType().createBlockData(); }
	/**
	 * getData always gives 0 in this stub, while Bukkit gives the block's legacy data value.
	 */
	public byte getData() { return 0; }
	public boolean isPassable() { return !getType().isSolid(); }
	/**
	 * Only water counts as liquid in this stub, while Bukkit's isLiquid is also true for lava.
	 */
	public boolean isLiquid() { return getType() == Material.WATER; }
	public Block getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }

	@Override
	public boolean equals(Object o) {
		return o instanceof CraftBlock && ((CraftBlock) o).world == world && ((CraftBlock) o).x == x && ((CraftBlock) o).y == y && ((CraftBlock) o).z == z;
	}

	@Override
	public int hashCode() { return (x * 31 + y) * 31 + z; }

	@Override
	public String toString() { return getType() + " at " + x + "," + y + "," + z; }
}
