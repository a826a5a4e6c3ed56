package com.selnebex.betterrevive.factions;

import com.selnebex.betterrevive.enums.FactionType;

import dansplugins.factionsystem.externalapi.MF_Faction;
import dansplugins.factionsystem.externalapi.MedievalFactionsAPI;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MedievalFactions implements Factions {

	private MedievalFactionsAPI api;

	/**
	 * The cast throws at construction if the given plugin is not a Medieval Factions instance.
	 */
	public MedievalFactions(Plugin plugin) {
		this.api = ((dansplugins.factionsystem.MedievalFactions) plugin).getAPI();
	}

	@Override
	public boolean isFriendlyFaction(Player player1, Player player2, boolean includeAlly) {
		// The API answers null for a player without a faction.
		MF_Faction faction1 = api.getFaction(player1);
		MF_Faction faction2 = api.getFaction(player2);
		if(faction1 == null || faction2 == null) {
			return false;
		}
		if(faction1.getName().equals(faction2.getName())) {
			return true;
		}
		return includeAlly && faction1.isAlly(faction2.getName());
	}

	@Override
	public FactionType getFactionType() {
		return FactionType.MEDIEVAL_FACTIONS;
	}

}
