/*
 * Stops bleeding players from placing or breaking blocks while blockBlocks is on. Both handlers
 * share isBlocked, which looks the player up in the bleeding map.
 */
package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {
	
	private BetterRevive plugin;

	public BlockListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// The switch is read from the main class on each event, so there is nothing to reload here.
	public void reloadMessages() {}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		if(isBlocked(e.getPlayer())) e.setCancelled(true);
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		if(isBlocked(e.getPlayer())) e.setCancelled(true);
	}
	
	private boolean isBlocked(Player player) {
		BleedingData bleedingData = plugin.getBleedingMap().get(player.getUniqueId());
		// An entry already marked revived counts as not bleeding, so a player still in the map
		// after being revived can build again.
		return plugin.blockBlocks && bleedingData != null && !bleedingData.isRevived();
	}
	
}
