package com.selnebex.betterrevive.commands;

import com.selnebex.betterrevive.utils.LocalUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * A command registered straight into the server's command map, so its name and aliases come from
 * config instead of plugin.yml. Running it calls onCommand, tab completion calls onTabComplete.
 */
public abstract class AbstractCommand extends Command implements CommandExecutor, TabCompleter {

	public AbstractCommand(String command, String usage, String description, List<String> aliases) {
		super(command, description, usage, aliases);
	}

	public void register() {
		try {
			Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
			field.setAccessible(true);
			((CommandMap) field.get(Bukkit.getServer())).register("betterrevive", this);
		} catch(ReflectiveOperationException e) {
			LocalUtils.loge("Couldn't register command /" + getName() + ": " + e.getMessage());
		}
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		return onCommand(sender, this, label, args);
	}

	/**
	 * A null answer from onTabComplete falls back to Bukkit's default, the online player names.
	 */
	@Override
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> completions = onTabComplete(sender, this, alias, args);
		return completions == null ? super.tabComplete(sender, alias, args) : completions;
	}

	/**
	 * Names of the online players that start with the last argument, ignoring case.
	 */
	public List<String> onlinePlayers(CommandSender sender, String[] args) {
		String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
		return Bukkit.getOnlinePlayers().stream().map(Player::getName)
				.filter(name -> name.toLowerCase().startsWith(last)).collect(Collectors.toList());
	}
}
