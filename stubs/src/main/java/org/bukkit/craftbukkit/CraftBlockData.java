// Stand-in server (not the real server): block data is only the material here.
package org.bukkit.craftbukkit;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class CraftBlockData implements BlockData {
	private final Material material;

	public CraftBlockData(Material material) { this.material = material; }

	public Material getMaterial() { return material; }
	public String getAsString() { return "minecraft:" + material.name().toLowerCase(java.util.Locale.ROOT); }
}
