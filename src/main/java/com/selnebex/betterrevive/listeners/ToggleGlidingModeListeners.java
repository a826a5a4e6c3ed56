/*
 * Keeps a bleeding player in the gliding pose of mode 3. When the server tries to end a glide, the
 * event is cancelled while the player's bleeding data is in mode 3 and is neither revived nor
 * finished.
 */
package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityToggleGlideEvent;

public class ToggleGlidingModeListeners implements Listener {
	
	private BetterRevive plugin;

	public ToggleGlidingModeListeners(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// Nothing is read from config here.
	public void reloadMessages() {}
	
	/**
	 * Events another listener already cancelled are skipped, since the glide stays on for those
	 * anyway.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onToggleGlide(EntityToggleGlideEvent e) {
		// Only a glide that is ending matters; a glide that is starting is left alone.
		if(e.isGliding()) return;
		BleedingData bleedingData = plugin.getBleedingMap().get(e.getEntity().getUniqueId());
		// restoreData marks the episode finished before it stops the gliding.
		if(bleedingData != null && bleedingData.getBleedingMode() == 3 && !bleedingData.isRevived() && !bleedingData.isFinished()) e.setCancelled(true);
	}
	
}
