// Stand-in for FactionsX's Faction (not the real plug-in): a faction and its allies.
package net.prosavage.factionsx.core;

import java.util.HashSet;
import java.util.Set;

import net.prosavage.factionsx.util.Relation;

public class Faction {

	/** Set with the console verb `ally`. */
	public final Set<Faction> allies = new HashSet<>();

	public Relation getRelationTo(Faction faction) {
		return allies.contains(faction) ? Relation.ALLY : Relation.NEUTRAL;
	}
}
