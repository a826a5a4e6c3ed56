// Stand-in for the Bukkit API (not the real server): the item and block types the stand-in world knows.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.CraftBlockData;

public enum Material {
	AIR(false, true), WATER(false, true), TORCH(false, true), STONE, DIRT, GRASS_BLOCK, BEDROCK, COBBLESTONE, OAK_PLANKS,
	GLASS, BARRIER, REDSTONE_BLOCK, TOTEM_OF_UNDYING(false, false), BREAD(false, false), APPLE(false, false),
	COOKED_BEEF(false, false), POTION(false, false), DIAMOND_SWORD(false, false), BOW(false, false),
	ARROW(false, false), ELYTRA(false, false), STICK(false, false);

	private final boolean solid, block;

	Material() { this(true, true); }

	Material(boolean solid, boolean block) { this.solid = solid; this.block = block; }

	public boolean isSolid() { return solid; }

	public BlockData createBlockData() {
		if (!block) throw new IllegalArgumentException(name() + " is not a block");
		return new CraftBlockData(this);
	}

	public static Material getMaterial(String name) {
		try {
			// Upper-cases the name first; Bukkit's getMaterial wants the exact name, and
			// matchMaterial is the forgiving one.
			return valueOf(name.toUpperCase(java.util.Locale.ROOT));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
