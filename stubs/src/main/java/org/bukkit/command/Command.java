// Stand-in for the Bukkit API (not the real server): a command with a name and aliases.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Command {
	private final String name;
	protected String description;
	protected String usageMessage;
	private final List<String> aliases;

	protected Command(String name) { this(name, "", "/" + name, new ArrayList<>()); }

	protected Command(String name, String description, String usageMessage, List<String> aliases) {
		this.name = name;
		this.description = description;
		this.usageMessage = usageMessage;
		this.aliases = new ArrayList<>(aliases);
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	/** Bukkit's default: names of online players that start with the last argument. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> names = new ArrayList<>();
		if (args.length == 0) return names;
		String last = args[args.length - 1].toLowerCase(Locale.ROOT);
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getName().toLowerCase(Locale.ROOT).startsWith(last)) names.add(player.getName());
		}
		return names;
	}

	public String getName() { return name; }
	public String getDescription() { return description; }
	public List<String> getAliases() { return aliases; }
}
