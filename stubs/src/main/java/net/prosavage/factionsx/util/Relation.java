// Stand-in for FactionsX's Relation (not the real plug-in): how one faction stands to another.
package net.prosavage.factionsx.util;

public enum Relation {
	ALLY, NEUTRAL
}
