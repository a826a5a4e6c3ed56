package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class ConsumeListener implements Listener {
	
	private BetterRevive plugin;

	public ConsumeListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// The switch is read from the main class on each event, so there is nothing to reload here.
	public void reloadMessages() {}
	
	@EventHandler
	public void onConsume(PlayerItemConsumeEvent e) {
		BleedingData bleedingData = plugin.getBleedingMap().get(e.getPlayer().getUniqueId());
		if(plugin.blockConsume && bleedingData != null && !bleedingData.isRevived()) e.setCancelled(true);
	}
	
}
