/*
 * Adapts the FactionsX plugin to the Factions interface, judging whether two players are friendly
 * by comparing the factions found through PlayerManager.
 */
package com.selnebex.betterrevive.factions

import com.selnebex.betterrevive.enums.FactionType
import net.prosavage.factionsx.manager.PlayerManager
import net.prosavage.factionsx.util.Relation
import org.bukkit.entity.Player
import org.bukkit.plugin.Plugin

class FactionsX(pl : Plugin) : Factions {

    /**
     * The cast throws ClassCastException if the given plugin is not the FactionsX plugin.
     */
    private val factionsXPlugin : net.prosavage.factionsx.FactionsX = pl as net.prosavage.factionsx.FactionsX

    private val playerManager : PlayerManager = PlayerManager

    override fun isFriendlyFaction(player1: Player, player2: Player, includeAlly: Boolean) : Boolean {
        val fPlayer1 = playerManager.getFPlayer(player1) ?: return false
        val fPlayer2 = playerManager.getFPlayer(player2) ?: return false
        // Sharing a faction is always friendly. Different factions count only with includeAlly and
        // an ALLY relation from player1's faction. A missing record or faction gives false.
        return if(fPlayer1.hasFaction() && fPlayer2.hasFaction()) {
            if(fPlayer1.faction == fPlayer2.faction) {
                true
            } else if(!includeAlly) {
                false
            } else {
                fPlayer1.faction.getRelationTo(fPlayer2.faction) == Relation.ALLY
            }
        } else {
            false
        }
    }

    override fun getFactionType() : FactionType {
        return FactionType.FACTIONSX
    }

}
