// Stand-in for SaberFactions' Relation (not the real plug-in): how one faction stands to another.
package com.massivecraft.factions.struct;

public enum Relation {
	MEMBER, ALLY, NEUTRAL
}
