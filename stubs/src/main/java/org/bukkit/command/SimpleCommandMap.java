// Stand-in for the Bukkit API (not the real server): commands by name, alias and "prefix:name".
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.craftbukkit.Console;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleCommandMap implements CommandMap {
	protected final Map<String, Command> knownCommands = new HashMap<>();

	public boolean register(String fallbackPrefix, Command command) {
		String prefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
		boolean registered = knownCommands.putIfAbsent(command.getName().toLowerCase(Locale.ROOT), command) == null;
		knownCommands.put(prefix + ":" + command.getName().toLowerCase(Locale.ROOT), command);
		for (String alias : command.getAliases()) {
			knownCommands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
			knownCommands.put(prefix + ":" + alias.toLowerCase(Locale.ROOT), command);
		}
		return registered;
	}

	public Command getCommand(String name) { return knownCommands.get(name.toLowerCase(Locale.ROOT)); }

	public boolean dispatch(CommandSender sender, String cmdLine) {
		String[] parts = cmdLine.trim().split(" +");
		Command command = getCommand(parts[0]);
		if (command == null) return false;
		try {
			command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable t) {
			// A throwing command is only printed and still counts as handled; Bukkit wraps it in a
			// CommandException and throws.
			Console.print("Unhandled exception executing command '" + cmdLine.trim() + "' in " + owner(command));
			t.printStackTrace(System.out);
		}
		return true;
	}

	/** The plug-in a command comes from: its own answer, or the plug-in file that holds its class. */
	private static String owner(Command command) {
		if (command instanceof PluginIdentifiableCommand) return "plugin " + ((PluginIdentifiableCommand) command).getPlugin().getDescription().getFullName();
		try {
			return "plugin " + JavaPlugin.getProvidingPlugin(command.getClass()).getDescription().getFullName();
		} catch (IllegalArgumentException e) {
			return command.getClass().getName() + "(" + command.getName() + ")";
		}
	}

	public List<String> tabComplete(CommandSender sender, String cmdLine) {
		String[] parts = (cmdLine.endsWith(" ") ? cmdLine + "x" : cmdLine).split(" +");
		if (cmdLine.endsWith(" ")) parts[parts.length - 1] = "";
		if (parts.length <= 1) {
			List<String> names = new ArrayList<>();
			// Unsorted and with no permission check; Bukkit skips commands the sender may not use
			// and sorts the names.
			for (String name : knownCommands.keySet()) if (name.startsWith(parts[0].toLowerCase(Locale.ROOT))) names.add(name);
			return names;
		}
		Command command = getCommand(parts[0]);
		return command == null ? null : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
	}
}
