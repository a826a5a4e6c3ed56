/*
 * Keeps bleeding players from healing by cancelling every regain-health event, whatever its
 * reason, for an entity that is in the bleeding map and not yet revived.
 */
package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;

public class HealthRegenListener implements Listener {
	
	private BetterRevive plugin;

	public HealthRegenListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// Nothing is read from config here.
	public void reloadMessages() {}
	
	/**
	 * Events already cancelled by another listener are skipped. The lookup by unique id only
	 * matches entities that are keys in the bleeding map.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onRegainHealth(EntityRegainHealthEvent e) {
		BleedingData bleedingData = plugin.getBleedingMap().get(e.getEntity().getUniqueId());
		if(bleedingData != null && !bleedingData.isRevived()) e.setCancelled(true);
	}
	
}
