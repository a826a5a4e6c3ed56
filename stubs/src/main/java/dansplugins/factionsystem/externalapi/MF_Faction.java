// Stand-in for Medieval Factions' external MF_Faction (not the real plug-in): a faction, by name.
package dansplugins.factionsystem.externalapi;

import dansplugins.factionsystem.MedievalFactions;

import java.util.Set;

public class MF_Faction {

	private final String name;

	public MF_Faction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isAlly(String factionName) {
		return MedievalFactions.allies.getOrDefault(name, Set.of()).contains(factionName);
	}
}
