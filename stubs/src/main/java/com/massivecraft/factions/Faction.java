// Stand-in for SaberFactions' Faction (not the real plug-in): a faction and its allies.
package com.massivecraft.factions;

import com.massivecraft.factions.iface.RelationParticipator;
import com.massivecraft.factions.struct.Relation;

import java.util.HashSet;
import java.util.Set;

public class Faction implements RelationParticipator {

	/** Set with the console verb `ally`. */
	final Set<Faction> allies = new HashSet<>();

	@Override
	public Relation getRelationTo(RelationParticipator rp) {
		return rp == this ? Relation.MEMBER : allies.contains(rp) ? Relation.ALLY : Relation.NEUTRAL;
	}
}
