// Stand-in for the Bukkit API (not the real server): potion effect types by name.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PotionEffectType {
	/**
	 * Holds only the nine types declared below, so getByName gives null for any other Bukkit name.
	 */
	private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
	public static final PotionEffectType JUMP = new PotionEffectType("JUMP");
	public static final PotionEffectType CONFUSION = new PotionEffectType("CONFUSION");
	public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
	public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");
	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
	public static final PotionEffectType ABSORPTION = new PotionEffectType("ABSORPTION");
	public static final PotionEffectType WEAKNESS = new PotionEffectType("WEAKNESS");
	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
		BY_NAME.put(name, this);
	}

	public String getName() { return name; }

	public static PotionEffectType getByName(String name) { return BY_NAME.get(name.toUpperCase(Locale.ROOT)); }

	@Override
	public String toString() { return "PotionEffectType[" + name + "]"; }
}
