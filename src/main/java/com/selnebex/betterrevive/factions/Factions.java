package com.selnebex.betterrevive.factions;

import com.selnebex.betterrevive.enums.FactionType;

import org.bukkit.entity.Player;

/**
 * A hook into one factions plugin, telling whether two players may help each other.
 */
public interface Factions {

	/**
	 * True when both players have a faction and it is the same one, or, with includeAlly, when
	 * their factions are allies.
	 */
	boolean isFriendlyFaction(Player player1, Player player2, boolean includeAlly);

	FactionType getFactionType();

}
