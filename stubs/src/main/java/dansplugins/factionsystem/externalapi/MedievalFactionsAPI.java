// Stand-in for Medieval Factions' external API (not the real plug-in): a player's faction, from the
// memberships set on the stand-in's console.
package dansplugins.factionsystem.externalapi;

import dansplugins.factionsystem.MedievalFactions;

import org.bukkit.entity.Player;

public class MedievalFactionsAPI {

	/** The player's faction, or null when the player is in none. */
	public MF_Faction getFaction(Player player) {
		String name = MedievalFactions.members.get(player.getUniqueId());
		return name == null ? null : new MF_Faction(name);
	}
}
