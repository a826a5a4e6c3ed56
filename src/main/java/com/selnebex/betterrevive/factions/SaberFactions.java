/*
 * Decides whether two players are friendly through the Saber Factions player registry: both
 * players must have a faction, the same faction always counts, and an ALLY relation counts only
 * when includeAlly is set.
 */
package com.selnebex.betterrevive.factions;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.struct.Relation;
import com.selnebex.betterrevive.enums.FactionType;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class SaberFactions implements Factions {

	/**
	 * The plugin argument is unused, because every lookup goes through the static FPlayers
	 * instance on each call.
	 */
	public SaberFactions(Plugin plugin) {
	}

	@Override
	public boolean isFriendlyFaction(Player player1, Player player2, boolean includeAlly) {
		FPlayer fPlayer1 = FPlayers.getInstance().getByPlayer(player1);
		FPlayer fPlayer2 = FPlayers.getInstance().getByPlayer(player2);
		if(!fPlayer1.hasFaction() || !fPlayer2.hasFaction()) {
			return false;
		}
		if(fPlayer1.getFaction().equals(fPlayer2.getFaction())) {
			return true;
		}
		// For example, members of two different allied factions get false when includeAlly is
		// false.
		return includeAlly && fPlayer1.getFaction().getRelationTo(fPlayer2.getFaction()) == Relation.ALLY;
	}

	@Override
	public FactionType getFactionType() {
		return FactionType.SABER_FACTIONS;
	}

}
