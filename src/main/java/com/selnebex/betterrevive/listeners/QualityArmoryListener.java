/*
 * Cancels a QualityArmory weapon's prepare-shoot event when the shooter is bleeding, but only
 * while the plugin's QualityArmory switch is on.
 */
package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.api.BetterReviveAPI;

import me.zombie_striker.qg.api.QAWeaponPrepareShootEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class QualityArmoryListener implements Listener {

	private BetterRevive plugin;

	/**
	 * Registers itself on construction, so creating the object is all it takes to start receiving
	 * events.
	 */
	public QualityArmoryListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}

	// The switch is a main-class field, reloaded there.
	public void reloadMessages() {
	}

	@EventHandler
	public void onWeaponPrepareShoot(QAWeaponPrepareShootEvent e) {
		// The switch is checked first, so when it is off the API lookup never runs.
		if(plugin.qualityArmorEnabled && BetterReviveAPI.isBleeding(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
}
