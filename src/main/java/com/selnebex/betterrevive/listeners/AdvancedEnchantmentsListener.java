/*
 * Cancels Advanced Enchantments activations that involve a bleeding entity on either side. This
 * only happens while the main class's hook switch is on and the enchant's name is in its blocked
 * list. The listener registers itself when constructed.
 */
package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.api.BetterReviveAPI;

import net.advancedplugins.ae.api.EnchantActivateEvent;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class AdvancedEnchantmentsListener implements Listener {

	private BetterRevive plugin;

	public AdvancedEnchantmentsListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}

	// The switch and the blocked list are main-class fields, reloaded there.
	public void reloadMessages() {
	}

	@EventHandler
	public void onEnchantActivate(EnchantActivateEvent e) {
		if(!plugin.advancedEnchantmentsHook) return;
		// It is enough for one side to be bleeding, so both a bleeding attacker and a bleeding
		// victim are covered.
		if(!isBleeding(e.getFirstEntity()) && !isBleeding(e.getSecondEntity())) return;
		for(String enchantment : plugin.blockedAdvancedEnchantments) {
			// Names are compared ignoring case, and the first match cancels the event and ends the
			// loop.
			if(enchantment.equalsIgnoreCase(e.getEnchant())) {
				e.setCancelled(true);
				return;
			}
		}
	}

	private boolean isBleeding(Entity entity) {
		// Either entity may be null, so it is checked before the lookup by unique id.
		return entity != null && BetterReviveAPI.isBleeding(entity.getUniqueId());
	}
}
