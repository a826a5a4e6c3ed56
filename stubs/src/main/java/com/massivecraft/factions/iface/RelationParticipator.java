// Stand-in for SaberFactions' RelationParticipator (not the real plug-in): something with relations.
package com.massivecraft.factions.iface;

import com.massivecraft.factions.struct.Relation;

public interface RelationParticipator {

	Relation getRelationTo(RelationParticipator rp);
}
