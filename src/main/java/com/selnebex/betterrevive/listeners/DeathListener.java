package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;
import com.selnebex.betterrevive.others.NbtTag;
import com.selnebex.betterrevive.utils.LocalUtils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {
	
	private BetterRevive plugin;

	public DeathListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// Messages are read from plugin.messages on each death, so there is nothing to reload here.
	public void reloadMessages() {}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player player = e.getEntity();
		BleedingData bleedingData = plugin.getBleedingMap().get(player.getUniqueId());
		// The bled-out tag is set by DamageListener's MONITOR handler on the forced fatal hit. A
		// death without it (e.g. setHealth(0) with instant kill) still counts while in the map.
		if(!player.hasMetadata(NbtTag.PLAYER_BLED_OUT) && bleedingData == null) return;
		// A disconnect death is announced by ConnectionListener's Disconnected-bleeding line alone.
		if(player.hasMetadata(NbtTag.PLAYER_DISCONNECTED))
			e.setDeathMessage(null);
		else if(!plugin.messages.bledBroadcast.isEmpty())
			e.setDeathMessage(withPlayer(plugin, player, LocalUtils.random(plugin.messages.bledBroadcast)));
		player.removeMetadata(NbtTag.PLAYER_BLED_OUT, plugin);
		if(bleedingData != null) {
			plugin.getBleedingMap().remove(player.getUniqueId());
			bleedingData.cancelTasks();
			bleedingData.killRabbit();
			bleedingData.restoreData();
		}
	}
	
	/**
	 * Fills {PLAYER} with Messages.playerPlaceholder as DamageListener.bleedPlayer does, PlaceholderAPI included.
	 */
	static String withPlayer(BetterRevive plugin, Player player, String message) {
		String playerString = plugin.messages.playerPlaceholder.replace("{PLAYER}", player.getName());
		if(!plugin.getPluginUtils().isPlaceholderApiSupported()) return message.replace("{PLAYER}", playerString);
		return PlaceholderAPI.setPlaceholders(player, message.replace("{PLAYER}", PlaceholderAPI.setPlaceholders(player, playerString)));
	}
	
}
