package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {
	
	private BetterRevive plugin;

	public CommandListener(BetterRevive plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
	// The switch is read from the main class on each event, so there is nothing to reload here.
	public void reloadMessages() {}
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		BleedingData bleedingData = plugin.getBleedingMap().get(e.getPlayer().getUniqueId());
		if(!plugin.blockCommands || bleedingData == null || bleedingData.isRevived()) return;
		// "/Plugin:Cmd args" gives the label "plugin:cmd" and the command "cmd"; a whitelist entry
		// may name either. The give-up command stays usable, as the bleeding subtitle points to it.
		String label = e.getMessage().substring(1).split(" ")[0].toLowerCase();
		String command = label.substring(label.indexOf(':')+1);
		if(plugin.whitelistedCommands.contains(label) || plugin.whitelistedCommands.contains(command)
				|| command.equalsIgnoreCase(plugin.giveUpCommand.getName())) return;
		for(String alias : plugin.giveUpCommand.getAliases())
			if(command.equalsIgnoreCase(alias)) return;
		e.setCancelled(true);
	}
	
}
