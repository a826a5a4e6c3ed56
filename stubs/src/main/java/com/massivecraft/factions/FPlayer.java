// Stand-in for SaberFactions' FPlayer (not the real plug-in): a player's faction membership; without one
// the player has no faction (the real plug-in's wilderness).
package com.massivecraft.factions;

public class FPlayer {

	private Faction faction;

	public boolean hasFaction() {
		return faction != null;
	}

	public Faction getFaction() {
		return faction;
	}

	public void setFaction(Faction faction) {
		this.faction = faction;
	}
}
