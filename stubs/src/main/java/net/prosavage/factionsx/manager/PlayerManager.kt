// Stand-in for FactionsX's PlayerManager (not the real plug-in): the FPlayer of a player, from the
// memberships set on the console; null for a player never put in a faction.
package net.prosavage.factionsx.manager

import net.prosavage.factionsx.FactionsX
import net.prosavage.factionsx.core.FPlayer
import org.bukkit.entity.Player

object PlayerManager {

    fun getFPlayer(player: Player): FPlayer? = FactionsX.players[player.uniqueId]
}
