package com.selnebex.betterrevive.others;

import com.selnebex.betterrevive.BetterRevive;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Finds where the rabbit seat of mode 1 can stand: a free block (neither solid nor liquid) with a
 * solid block under it, first in the player's own column, then in the columns around it, each
 * searched from the player's height down to the first solid block, at most to the world's bottom.
 */
public class DefaultSafeLocationCalculator extends SafeLocationCalculator {

	public DefaultSafeLocationCalculator(BetterRevive plugin) {
		super(plugin);
	}

	@Override
	public Location getSafeBlock(Player player) {
		Location location = player.getLocation();
		Block start = location.getBlock();
		for(int radius = 0; radius <= 1; radius++) {
			for(int x = -radius; x <= radius; x++) {
				for(int z = -radius; z <= radius; z++) {
					if(Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
					for(int y = 0; start.getY() + y > start.getWorld().getMinHeight(); y--) {
						Block block = start.getRelative(x, y, z);
						if(block.getType().isSolid()) break;
						if(!block.isLiquid() && start.getRelative(x, y - 1, z).getType().isSolid()) {
							return new Location(block.getWorld(), block.getX() + 0.5, block.getY(), block.getZ() + 0.5, location.getYaw(), location.getPitch());
						}
					}
				}
			}
		}
		return null;
	}
}
