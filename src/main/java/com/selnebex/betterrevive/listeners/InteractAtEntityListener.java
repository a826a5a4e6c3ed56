/*
 * Turns right-clicks on a bleeding player, or on the rabbit they sit on, into a revive. The click
 * handler finds the target's BleedingData and checks the clicker in a fixed order: clicker
 * bleeding, already revived, another savior busy, permission, then faction. It then either
 * refreshes the current savior's click time or makes the clicker the savior and starts a timer
 * that runs once a second. The timer stops the revive when clicks lapse, or finishes it when the
 * remaining time runs out. broadcastRevived is public and also accepts a null savior.
 */
package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.api.events.PlayerReviveEvent;
import com.selnebex.betterrevive.others.BleedingData;
import com.selnebex.betterrevive.utils.LocalUtils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.entity.Rabbit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class InteractAtEntityListener implements Listener {
	
	private BetterRevive plugin;

	public InteractAtEntityListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// Options and messages are read from the main class on each click, so there is nothing to reload here.
	public void reloadMessages() {}
	
	@EventHandler
	public void onInteractAtEntity(PlayerInteractAtEntityEvent e) {
		Player savior = e.getPlayer();
		BleedingData saviorData = plugin.getBleedingMap().get(savior.getUniqueId());
		boolean saviorBleeding = saviorData != null && !saviorData.isRevived();
		// This cancel happens before the target is looked up, so a bleeding player's clicks on any
		// entity are blocked, not only clicks on other bleeding players.
		if(plugin.blockInteractAtEntity && saviorBleeding) e.setCancelled(true);
		// The clicked entity is the bleeding player or, in mode 1, the rabbit they sit on.
		BleedingData bleedingData = plugin.getBleedingMap().get(e.getRightClicked().getUniqueId());
		if(bleedingData == null && e.getRightClicked() instanceof Rabbit) {
			// The scan over every entry runs only when the direct lookup misses and the clicked
			// entity is a Rabbit.
			for(BleedingData data : plugin.getBleedingMap().values()) {
				if(data.getRabbit() != null && data.getRabbit().getUniqueId().equals(e.getRightClicked().getUniqueId())) {
					bleedingData = data;
					break;
				}
			}
		}
		if(bleedingData == null) return;
		Player target = bleedingData.getPlayer();
		// isBeingRevived is tested first, so getSavior is only read while someone is reviving.
		boolean isSavior = bleedingData.isBeingRevived() && bleedingData.getSavior().getUniqueId().equals(savior.getUniqueId());
		// The order of these checks decides which message wins; for example, a bleeding clicker
		// always gets revivingYouAreBleeding.
		if(saviorBleeding) {
			savior.sendMessage(plugin.messages.revivingYouAreBleeding);
			return;
		}
		if(bleedingData.isRevived()) {
			savior.sendMessage(plugin.messages.revivingAlreadyRevived);
			return;
		}
		if(bleedingData.isBeingRevived() && !isSavior) {
			savior.sendMessage(plugin.messages.revivingAlreadyReviving);
			return;
		}
		// A null revivePermission means no permission is needed to revive.
		if(plugin.permissions.revivePermission != null && !savior.hasPermission(plugin.permissions.revivePermission)) {
			savior.sendMessage(plugin.messages.reviveNoPermission);
			return;
		}
		// allowAllyMembers is passed as includeAlly and also chooses which refusal message is
		// sent, and the bypass permission skips the faction test.
		if(plugin.factionsHooked && plugin.factions != null && !savior.hasPermission(plugin.permissions.reviveFactionsBypassPermission)
				&& !plugin.factions.isFriendlyFaction(savior, target, plugin.allowAllyMembers)) {
			savior.sendMessage(plugin.allowAllyMembers ? plugin.messages.revivingCanOnlyReviveSameFactionOrAlly : plugin.messages.revivingCanOnlyReviveSameFaction);
			return;
		}
		// Repeated clicks by the current savior only refresh the click time that the running task
		// checks.
		if(isSavior) {
			bleedingData.updateLastClickTime();
			return;
		}
		final BleedingData data = bleedingData;
		// A task left by a savior who went offline would otherwise keep counting.
		data.cancelRevivingTask();
		// The task below finishes once reduceRemainingReviveTime returns 0 or less.
		data.setSavior(savior, plugin.reviveTime);
		// The first run comes 20 ticks after the start and then every 20 ticks after that, so the
		// click check and the countdown step happen once per second.
		data.setRevivingTask(new BukkitRunnable() {
			@Override
			public void run() {
				// Held right-click clicks every 4 ticks, so no click for a second means the savior
				// let go, looked away or left.
				if(System.currentTimeMillis()-data.getLastClickTime() > 1000) {
					data.stopReviving();
					savior.sendMessage(plugin.messages.revivingStopRevivingTarget.replace("{TARGET}", target.getName()));
					LocalUtils.sendTitle(savior, "§r", "§r");
					LocalUtils.sendTitle(target, "§r", "§r");
					return;
				}
				if(data.reduceRemainingReviveTime() > 0) return;
				// Listeners receive the event before any titles, broadcast or data restore take
				// place.
				Bukkit.getPluginManager().callEvent(new PlayerReviveEvent(target, savior, PlayerReviveEvent.Reason.INTERACT));
				LocalUtils.sendTitle(savior, plugin.messages.revivedSaviorTitle.replace("{TARGET}", target.getName()), 
						plugin.messages.revivedSaviorSubtitle.replace("{TARGET}", target.getName()));
				LocalUtils.sendTitle(target, plugin.messages.revivedTargetTitle.replace("{PLAYER}", savior.getName()), 
						plugin.messages.revivedTargetSubtitle.replace("{PLAYER}", savior.getName()));
				broadcastRevived(target, savior);
				data.restoreData();
				// Cancels this task as well.
				data.setRevived();
				// The entry is removed last, after setRevived, so any lookup in between finds the
				// entry already marked revived.
				plugin.getBleedingMap().remove(target.getUniqueId());
			}
		}.runTaskTimer(plugin, 20L, 20L));
	}
	
	/**
	 * {PLAYER} is the revived player and {SAVIOR} the savior, both filled with Messages.playerPlaceholder.
	 * A null savior (console, API) takes the no-player lines.
	 */
	public void broadcastRevived(Player player, Player savior) {
		// An empty line list for the chosen case means nothing is broadcast.
		List<String> lines = savior == null ? plugin.messages.revivedBroadcastNoPlayer : plugin.messages.revivedBroadcast;
		if(lines.isEmpty()) return;
		String message = LocalUtils.random(lines);
		// For "{SAVIOR} revived {PLAYER}", {SAVIOR} first becomes the savior's formatted name, and
		// then withPlayer fills {PLAYER} for the revived player.
		if(savior != null) message = message.replace("{SAVIOR}", DeathListener.withPlayer(plugin, savior, "{PLAYER}"));
		message = DeathListener.withPlayer(plugin, player, message);
		// With globalBroadcast the message goes to the whole server; otherwise only players in the
		// revived player's world receive it.
		if(plugin.globalBroadcast) {
			Bukkit.broadcastMessage(message);
		} else {
			for(Player p : player.getWorld().getPlayers()) {
				p.sendMessage(message);
			}
		}
	}
	
}
