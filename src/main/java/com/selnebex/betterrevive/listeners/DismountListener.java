package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.spigotmc.event.entity.EntityDismountEvent;

public class DismountListener implements Listener {
	
	private BetterRevive plugin;

	public DismountListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// Nothing is read from config here.
	public void reloadMessages() {}
	
	@EventHandler(ignoreCancelled = true)
	public void onDismount(EntityDismountEvent e) {
		BleedingData bleedingData = plugin.getBleedingMap().get(e.getEntity().getUniqueId());
		if(bleedingData == null || bleedingData.getBleedingMode() != 1) return;
		// Dismounts the plug-in causes itself while ending the episode (rabbit killed, seat undone)
		// go through.
		if(bleedingData.isRevived() || bleedingData.hasGiveUp() || bleedingData.isFinished() || e.getDismounted().isDead()) return;
		e.setCancelled(true);
		// Should the client still have left the seat, it is seated again on the next tick.
		plugin.getServer().getScheduler().runTask(plugin, () -> bleedingData.updatePassenger(false));
	}
	
}
