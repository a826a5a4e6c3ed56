package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;

public class PickListener implements Listener {
	
	private BetterRevive plugin;

	public PickListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// The switch is read from the main class on each event, so there is nothing to reload here.
	public void reloadMessages() {}
	
	@EventHandler
	public void onPick(EntityPickupItemEvent e) {
		if(!(e.getEntity() instanceof Player)) return;
		BleedingData bleedingData = plugin.getBleedingMap().get(e.getEntity().getUniqueId());
		if(plugin.blockPick && bleedingData != null && !bleedingData.isRevived()) e.setCancelled(true);
	}
	
}
