package com.selnebex.betterrevive.others;

import org.bukkit.Sound;

/**
 * Sounds by their current (1.9+) name, falling back to the legacy name on older servers. Each is
 * resolved once, when the enum loads; null when neither name exists.
 */
public enum Sounds {
	EXP_ORB("ENTITY_EXPERIENCE_ORB_PICKUP", "ORB_PICKUP"),
	PICKUP("ENTITY_ITEM_PICKUP", "ITEM_PICKUP"),
	SUCCESSFUL_HIT("ENTITY_ARROW_HIT_PLAYER", "SUCCESSFUL_HIT"),
	CLICK_ON("BLOCK_STONE_BUTTON_CLICK_ON", "CLICK"),
	WITHER_SPAWN("ENTITY_WITHER_SPAWN", "WITHER_SPAWN");

	private Sound sound;

	Sounds(String... names) {
		for(String name : names) {
			try {
				this.sound = Sound.valueOf(name);
				break;
			} catch(IllegalArgumentException e) {}
		}
	}

	public Sound getSound() {
		return sound;
	}
}
