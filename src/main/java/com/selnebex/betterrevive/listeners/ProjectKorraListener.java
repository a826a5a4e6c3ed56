/*
 * Cancels the start of a ProjectKorra ability when the player using it is bleeding, but only while
 * the plugin's ProjectKorra switch is on.
 */
package com.selnebex.betterrevive.listeners;

import com.projectkorra.projectkorra.event.AbilityStartEvent;
import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.api.BetterReviveAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ProjectKorraListener implements Listener {

	private BetterRevive plugin;

	/**
	 * Registers itself on construction, so creating the object is all it takes to start receiving
	 * events.
	 */
	public ProjectKorraListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}

	// The switch is a main-class field, reloaded there.
	public void reloadMessages() {
	}

	@EventHandler
	public void onAbilityStart(AbilityStartEvent e) {
		// The switch is checked first, so when it is off the API lookup never runs.
		if(plugin.projectKorraEnabled && BetterReviveAPI.isBleeding(e.getAbility().getPlayer())) {
			e.setCancelled(true);
		}
	}
}
