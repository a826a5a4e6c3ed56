/*
 * Logs each of the four revive events to the console and adds a /reviveapi command that calls one
 * API method and prints what it returns. onEnable must run first, because it registers this object
 * both as the event listener and as the executor of "reviveapi". The form "seat on|off" adds or
 * removes a SafeLocationCalculator owned by this plug-in. Every other form looks up the online
 * player named in args[1] and picks the API call by args[0].
 */
package com.example.reviveapi;

import com.selnebex.betterrevive.api.BetterReviveAPI;
import com.selnebex.betterrevive.api.events.PlayerBledOutEvent;
import com.selnebex.betterrevive.api.events.PlayerBleedEvent;
import com.selnebex.betterrevive.api.events.PlayerGiveUpEvent;
import com.selnebex.betterrevive.api.events.PlayerReviveEvent;
import com.selnebex.betterrevive.others.SafeLocationCalculator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Prints the plug-in's four events and answers /reviveapi with the API's answers. */
public class ReviveApiExample extends JavaPlugin implements Listener, CommandExecutor {

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// The command must be declared in this plug-in's plugin.yml, since getCommand returns null
		// for an undeclared name.
		getCommand("reviveapi").setExecutor(this);
	}

	private void print(String line) {
		getServer().getConsoleSender().sendMessage("[ReviveApiExample] " + line);
	}

	@EventHandler
	public void onBleed(PlayerBleedEvent e) {
		print("PlayerBleedEvent player=" + e.getPlayer().getName() + " reason=" + e.getReason());
	}

	@EventHandler
	public void onRevive(PlayerReviveEvent e) {
		// A revive with no savior gives a null savior here, so it is printed as "none".
		String savior = e.getSavior() == null ? "none" : e.getSavior().getName();
		print("PlayerReviveEvent player=" + e.getPlayer().getName() + " savior=" + savior + " reason=" + e.getReason());
	}

	@EventHandler
	public void onGiveUp(PlayerGiveUpEvent e) {
		print("PlayerGiveUpEvent player=" + e.getPlayer().getName() + " reason=" + e.getReason());
	}

	@EventHandler
	public void onBledOut(PlayerBledOutEvent e) {
		print("PlayerBledOutEvent player=" + e.getPlayer().getName() + " reason=" + e.getReason());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// This form needs exactly two arguments, and any second word other than "on" unregisters,
		// so "seat off" and "seat x" both remove the seat.
		if (args.length == 2 && args[0].equals("seat")) {
			if (args[1].equals("on")) {
				// Mode 1 seats a bleeding player three blocks east of where they fell.
				BetterReviveAPI.registerSafeLocationCalculator(new SafeLocationCalculator(this) {
					@Override
					public Location getSafeBlock(Player player) {
						return player.getLocation().add(3, 0, 0);
					}
				});
			} else {
				// Removes the calculator registered under this plug-in, which is the owner passed
				// to the SafeLocationCalculator constructor above.
				BetterReviveAPI.unregisterSafeLocationCalculator(this);
			}
			print("seat " + args[1]);
			return true;
		}
		// If there are fewer than two arguments or the name matches no online player, returning
		// false makes Bukkit show the usage, and the switch never reads args[0].
		Player player = args.length >= 2 ? Bukkit.getPlayer(args[1]) : null;
		if (player == null) return false;
		Object answer;
		switch (args[0]) {
		case "bleed": answer = BetterReviveAPI.bleedPlayer(player); break;
		case "bleeding": answer = BetterReviveAPI.isBleeding(player); break;
		case "beingrevived": answer = BetterReviveAPI.isBeingRevived(player); break;
		case "reviving":
			// "reviving" also needs a third argument, the name of the savior to check against the
			// target in args[1].
			Player savior = args.length >= 3 ? Bukkit.getPlayer(args[2]) : null;
			if (savior == null) return false;
			answer = BetterReviveAPI.isReviving(player, savior);
			break;
		case "revive": answer = BetterReviveAPI.revivePlayer(player); break;
		case "giveup": answer = BetterReviveAPI.giveUp(player); break;
		default: return false;
		}
		// For example, "/reviveapi bleeding Steve" prints "bleeding Steve -> " followed by the
		// returned value.
		print(String.join(" ", args) + " -> " + answer);
		return true;
	}
}
