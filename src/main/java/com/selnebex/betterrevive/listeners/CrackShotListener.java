/*
 * Cancels CrackShot weapons being prepared to shoot by a bleeding player while crackShotEnabled is
 * set, and registers itself with the server when built.
 */
package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.api.BetterReviveAPI;
import com.shampaggon.crackshot.events.WeaponPrepareShootEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CrackShotListener implements Listener {

	private BetterRevive plugin;

	public CrackShotListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}

	// The switch is a main-class field, reloaded there.
	public void reloadMessages() {
	}

	@EventHandler
	public void onWeaponPrepareShoot(WeaponPrepareShootEvent e) {
		// The switch is tested first, so the bleeding lookup is skipped entirely while the hook is
		// off.
		if(plugin.crackShotEnabled && BetterReviveAPI.isBleeding(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
}
