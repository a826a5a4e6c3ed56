package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;

public class EntityTargetListener implements Listener {
	
	private BetterRevive plugin;

	public EntityTargetListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// The switch (plugin.finishOffEntityTargetDisabled) is read from the main class on each event.
	public void reloadMessages() {}
	
	/**
	 * Also receives EntityTargetLivingEntityEvent, which shares this event's handlers.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onTarget(EntityTargetEvent e) {
		if(!plugin.finishOffEntityTargetDisabled || e.getTarget() == null) return;
		BleedingData bleedingData = plugin.getBleedingMap().get(e.getTarget().getUniqueId());
		if(bleedingData != null && !bleedingData.isRevived()) e.setCancelled(true);
	}
	
}
