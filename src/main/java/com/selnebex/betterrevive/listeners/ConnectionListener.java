package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.api.events.PlayerBledOutEvent;
import com.selnebex.betterrevive.others.BleedingData;
import com.selnebex.betterrevive.others.NbtTag;
import com.selnebex.betterrevive.utils.LocalUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class ConnectionListener implements Listener {
	
	private BetterRevive plugin;

	public ConnectionListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// Options and messages are read from the main class on each quit, so there is nothing to reload here.
	public void reloadMessages() {}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		// A savior who leaves stops the revive; the target keeps bleeding.
		for(BleedingData data : plugin.getBleedingMap().values())
			if(data.getSavior() != null && data.getSavior().getUniqueId().equals(player.getUniqueId())) data.stopReviving();
		BleedingData bleedingData = plugin.getBleedingMap().get(player.getUniqueId());
		if(bleedingData == null || bleedingData.isRevived()) return;
		Player savior = bleedingData.isBeingRevived() ? bleedingData.getSavior() : null;
		// Tasks and rabbit go first; the give-up mark delete() sets makes DamageListener take the
		// hit below as the fatal one instead of bleeding damage.
		bleedingData.delete();
		bleedingData.restoreData();
		player.setFlying(false);
		player.setAllowFlight(false);
		player.setMetadata(NbtTag.ENSURE_FATAL_DAMAGE, new FixedMetadataValue(plugin, System.currentTimeMillis()));
		player.setMetadata(NbtTag.PLAYER_DISCONNECTED, new FixedMetadataValue(plugin, true));
		if(plugin.instantKill) {
			player.setHealth(0);
		} else {
			player.damage(player.getHealth()*5);
		}
		player.removeMetadata(NbtTag.PLAYER_DISCONNECTED, plugin);
		plugin.getBleedingMap().remove(player.getUniqueId());
		if(!plugin.messages.bleedingDisconnected.isEmpty()) {
			String message = DeathListener.withPlayer(plugin, player, LocalUtils.random(plugin.messages.bleedingDisconnected));
			if(plugin.globalBroadcast) {
				Bukkit.broadcastMessage(message);
			} else {
				for(Player p : player.getWorld().getPlayers()) {
					p.sendMessage(message);
				}
			}
		}
		if(savior != null) savior.sendMessage(plugin.messages.revivingTargetLeft);
		Bukkit.getPluginManager().callEvent(new PlayerBledOutEvent(player, PlayerBledOutEvent.Reason.DISCONNECT));
	}
	
}
