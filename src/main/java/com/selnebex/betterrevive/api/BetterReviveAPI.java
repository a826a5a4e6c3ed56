package com.selnebex.betterrevive.api;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.api.events.PlayerBleedEvent;
import com.selnebex.betterrevive.api.events.PlayerGiveUpEvent;
import com.selnebex.betterrevive.api.events.PlayerReviveEvent;
import com.selnebex.betterrevive.others.BleedingData;
import com.selnebex.betterrevive.others.SafeLocationCalculator;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * The BetterRevive API contains helpful methods used for some actions in players.
 *
 */
public class BetterReviveAPI {
	
    /**
     * Check if a player is bleeding.
     * <p>
     * @param player Player to check
     * @return a boolean determining if a player is bleeding or not.
     */
	public static boolean isBleeding(Player player) {
		return isBleeding(player.getUniqueId());
	}
	
    /**
     * Check if a player is bleeding
     * <p>
     * @param id UUID of player to check
     * @return a boolean determining if a player is bleeding or not.
     */
	public static boolean isBleeding(UUID id) {
		// Entries stay in the map after a revive is flagged, so a present entry alone does not
		// mean the player is bleeding.
		BleedingData bleedingData = BetterRevive.getInstance().getBleedingMap().get(id);
		if(bleedingData == null || bleedingData.isRevived()) {
			return false;
		}
		return true;
	}
	
    /**
     * Checks if a player is being revived.
     * <p>
     * @param player Player to check
     * @return a boolean determining if a player is being revived or not.
     */
	public static boolean isBeingRevived(Player player) {
		return isBeingRevived(player.getUniqueId());
	}
	
    /**
     * Checks if a player is being revived by somenone.
     * <p>
     * @param id Player UUID to check
     * @return a boolean determining if a player is being revived or not.
     */
	public static boolean isBeingRevived(UUID id) {
		// Unlike isBleeding, a revived entry is not excluded here; the answer comes from the
		// entry's own flag.
		if(BetterRevive.getInstance().getBleedingMap().containsKey(id)) {
			BleedingData data = BetterRevive.getInstance().getBleedingMap().get(id);
			return data.isBeingRevived();
		}
		return false;
	}
	
    /**
     * Checks if a player is reviving other player.
     * <p>
     * @param player The player who is being revived.
     * @param saviour The player who is reviving somone.
     * @return a boolean determining if a player is being revived or not.
     */
	public static boolean isReviving(Player player, Player saviour) {
		return isReviving(player.getUniqueId(),saviour.getUniqueId());
	}

    /**
     * Checks if a player is reviving other player.
     * <p>
     * @param playerId The player UUID who is being revived.
     * @param saviourId The UUID of a player who is reviving somone.
     * @return a boolean determining if a player is being revived or not.
     */	
	public static boolean isReviving(UUID playerId, UUID saviourId) {
		if(BetterRevive.getInstance().getBleedingMap().containsKey(playerId)) {
			BleedingData data = BetterRevive.getInstance().getBleedingMap().get(playerId);
			// The savior is only read after isBeingRevived() is true, so an entry with nobody
			// reviving never reaches getSavior().
			if(data.isBeingRevived() && data.getSavior().getUniqueId().equals(saviourId)) {
				return true;
			}
		}
		return false;
	}
	
    /**
     * Revives a player.
     * <p>
     * @param player to revive.
     * @return a boolean determining if a player had been revived or not.
     */
	public static boolean revivePlayer(Player player) {
		// A dead player cannot be revived, so the map is not touched in that case.
		if(player.isDead()) {
			return false;
		}
		return revivePlayer(player.getUniqueId());
	}
	
    /**
     * Revives a player.
     * <p>
     * @param id of player to revive.
     * @return a boolean determining if a player had been revived.
     */
	public static boolean revivePlayer(UUID id) {
		if(BetterRevive.getInstance().getBleedingMap().containsKey(id)) {
			// The entry is removed before the checks, so a dead or already revived player is
			// dropped from the map and false is returned.
			BleedingData data = BetterRevive.getInstance().getBleedingMap().remove(id);
			if(!data.getPlayer().isDead() && !data.isRevived()) {
				// There is no savior for an API revive, so null is passed and the reason is API.
				PlayerReviveEvent event = new PlayerReviveEvent(data.getPlayer(),null,PlayerReviveEvent.Reason.API);
				Bukkit.getPluginManager().callEvent(event);
				data.restoreData(); data.setRevived();
				return true;
			}
		}
		return false;
	}
	
    /**
     * Make a player bleed.
     * <p>
     * @param player to bleed.
     * @return a boolean determining if a player had been bleed.
     */
	public static boolean bleedPlayer(Player player) {
		if(!player.isDead()) {
			// Entities tagged with "NPC" metadata are not real players and are never made to
			// bleed.
			if(player.hasMetadata("NPC")) return false;
			// A player already in the map is not bled a second time; this returns false instead.
			if(!BetterRevive.getInstance().getBleedingMap().containsKey(player.getUniqueId())) {
				PlayerBleedEvent event = new PlayerBleedEvent(player,PlayerBleedEvent.Reason.API);
				Bukkit.getPluginManager().callEvent(event);
				BetterRevive.getInstance().damageListener.bleedPlayer(player);
				return true;
			}
		}
		return false;
	}
	
   /**
    * Make a player bleed.
    * <p>
    * @param id of the player to bleed.
    * @return a boolean determining if a player had been bleed.
    */
	public static boolean bleedPlayer(UUID id) {
		// Offline or unknown ids return false, because bleeding needs a live Player.
		Player player = Bukkit.getPlayer(id);
		if(player == null) {
			return false;
		}
		return bleedPlayer(player);
	}
	
	 /**
     * Makes a player give up bleeding.
     * <p>
     * @param id of the player to give up.
     * @return a boolean determining if a player gave up.
     */
	public static boolean giveUp(UUID id) {
		// Offline or unknown ids return false without touching the map.
		Player player = Bukkit.getPlayer(id);
		if(player == null) {
			return false;
		}
		return giveUp(player);
	}
	
    /**
     * Makes a player give up bleeding.
     * <p>
     * @param player to give up.
     * @return a boolean determining if a player gave up.
     */
	public static boolean giveUp(Player player) {
		if(BetterRevive.getInstance().getBleedingMap().containsKey(player.getUniqueId())) {
			BleedingData data = BetterRevive.getInstance().getBleedingMap().get(player.getUniqueId());
			// A player flagged as revived can no longer give up, even if the entry is still
			// present.
			if(data.isRevived()) return false;
			PlayerGiveUpEvent event = new PlayerGiveUpEvent(player,PlayerGiveUpEvent.Reason.API);
			Bukkit.getPluginManager().callEvent(event);
			if(event.isCancelled()) return false;
			data.giveUp();
			// The damage is one point more than the current health, so it is meant to kill the
			// player.
			player.damage(player.getHealth()+1);
			// The entry is removed only after the damage, so handlers fired during the damage
			// still find it in the map.
			BetterRevive.getInstance().getBleedingMap().remove(player.getUniqueId());
			return true;
		}
		return false;
	}
	
    /**
     * Registers a safe location calculator
     * <p>
     * @param safeLocationCalculator The SafeLocationCalculator instance to be registered.
     */
	public static void registerSafeLocationCalculator(SafeLocationCalculator safeLocationCalculator) {
		BetterRevive.getInstance().setSafeLocationCalculator(safeLocationCalculator);
	}
	
	 /**
     * Unregisters a safe location calculator
     * <p>
     * @param plugin The plugin instance to be unregistered.
     */
	public static void unregisterSafeLocationCalculator(Plugin plugin) {
		BetterRevive.getInstance().unregisterSafeLocationCalculator(plugin);
	}

}
