// Stand-in for FactionsX's FPlayer (not the real plug-in): a player's faction membership.
package net.prosavage.factionsx.core;

public class FPlayer {

	private final Faction faction;

	public FPlayer(Faction faction) {
		this.faction = faction;
	}

	public boolean hasFaction() {
		return faction != null;
	}

	public Faction getFaction() {
		return faction;
	}
}
