// Stand-in server (not the real server): loads plug-ins from plugins/ by their plugin.yml and the stand-in hook
// plug-ins named at start, ticks the main thread, and runs console lines (commands and the verbs of ConsoleVerbs).
// Its class name is the one a 1.19 server has, since plug-ins read the version from it.
package org.bukkit.craftbukkit.v1_19_R3;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.Console;
import org.bukkit.craftbukkit.ConsoleVerbs;
import org.bukkit.craftbukkit.CraftConsoleSender;
import org.bukkit.craftbukkit.CraftEntity;
import org.bukkit.craftbukkit.CraftLivingEntity;
import org.bukkit.craftbukkit.CraftPlayer;
import org.bukkit.craftbukkit.CraftScheduler;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.entity.EntityToggleSwimEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class CraftServer implements Server {
	private final SimpleCommandMap commandMap = new SimpleCommandMap();
	private final JavaPluginLoader loader;
	private final SimplePluginManager pluginManager;
	private final CraftScheduler scheduler = new CraftScheduler();
	private final CraftWorld world = new CraftWorld(this, "world");
	private final Map<UUID, CraftPlayer> players = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new CraftConsoleSender();
	private final ConsoleVerbs verbs = new ConsoleVerbs(this);
	private long ticks;
	private final List<Object[]> later = new ArrayList<>();

	public CraftServer(File root) {
		Console.clear();
		loader = new JavaPluginLoader(this, new File(root, "plugins"));
		pluginManager = new SimplePluginManager(loader);
		Bukkit.setServer(this);
	}

	/** Loads the plug-in files (jars, or folders holding plugin.yml) and the named hook stand-ins, then onLoad and onEnable in dependency order. */
	public void start(List<File> pluginFiles, List<String> hooks) throws Exception {
		Console.print("Starting stand-in server for " + getBukkitVersion());
		List<JavaPlugin> loaded = new ArrayList<>();
		Properties hookClasses = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("hook-plugins.properties")) {
			hookClasses.load(in);
		}
		for (String hook : hooks) {
			String main = hookClasses.getProperty(hook);
			if (main == null) throw new IllegalArgumentException("No stand-in for plug-in " + hook + "; known: " + hookClasses.keySet());
			loaded.add(loader.create(new PluginDescriptionFile(hook, "1.0-standin", main), getClass().getClassLoader()));
		}
		loaded.addAll(loader.loadPlugins(pluginFiles));
		List<JavaPlugin> ordered = new ArrayList<>();
		while (!loaded.isEmpty()) {
			JavaPlugin next = loaded.stream().filter(p -> loaded.stream().noneMatch(o -> o != p && dependsOn(p, o))).findFirst().orElse(loaded.get(0));
			loaded.remove(next);
			ordered.add(next);
		}
		for (JavaPlugin plugin : ordered) pluginManager.addPlugin(plugin);
		for (JavaPlugin plugin : ordered) {
			Console.print("[" + plugin.getName() + "] Loading " + plugin.getDescription().getFullName());
			try {
				plugin.onLoad();
			} catch (Throwable t) {
				Console.print(t + " initializing " + plugin.getDescription().getFullName() + " (Is it up to date?)");
				t.printStackTrace(System.out);
			}
		}
		for (JavaPlugin plugin : ordered) {
			for (Command command : PluginCommandYamlParser.parse(plugin)) commandMap.register(plugin.getName(), command);
			pluginManager.enablePlugin(plugin);
		}
		Console.print("Done! Type help for the console verbs.");
	}

	private static boolean dependsOn(Plugin plugin, Plugin other) {
		String name = other.getName();
		return plugin.getDescription().getDepend().contains(name) || plugin.getDescription().getSoftDepend().contains(name);
	}

	/** One tick of the main thread: scheduled tasks, then what the world does to entities. */
	public void tick() {
		ticks++;
		for (Object[] action : new ArrayList<>(later)) {
			if ((long) action[0] > ticks) continue;
			later.remove(action);
			((Runnable) action[1]).run();
		}
		scheduler.tick();
		for (CraftEntity entity : world.entities) if (entity instanceof CraftLivingEntity) ((CraftLivingEntity) entity).tick();
		for (CraftPlayer player : new ArrayList<>(players.values())) {
			if (player.isDead()) continue;
			player.tick();
			// No water here: the server ends swimming, and gliding without an elytra, unless a plug-in cancels it.
			if (player.isSwimming()) {
				EntityToggleSwimEvent event = new EntityToggleSwimEvent(player, false);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) player.setSwimming(false);
			}
			if (player.isGliding()) {
				EntityToggleGlideEvent event = new EntityToggleGlideEvent(player, false);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) player.setGliding(false);
			}
			// Natural regeneration of a fed player, one health point every 80 ticks.
			if (ticks % 80 == 0 && player.getFoodLevel() >= 18 && player.getHealth() < player.getMaxHealth()) {
				EntityRegainHealthEvent event = new EntityRegainHealthEvent(player, 1, EntityRegainHealthEvent.RegainReason.SATIATED);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + event.getAmount()));
			}
		}
	}

	/** What a player keeps doing over the next ticks (a held click), run at the start of that tick. */
	public void later(long delay, Runnable action) {
		later.add(new Object[] {ticks + delay, action});
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) tick();
	}

	/** Runs one console line: a verb of ConsoleVerbs, a hook stand-in's verb, or a command. */
	public void execute(String line) {
		verbs.run(line.stripLeading());
	}

	public void stop() {
		Console.print("Stopping server");
		Plugin[] all = pluginManager.getPlugins();
		for (int i = all.length - 1; i >= 0; i--) pluginManager.disablePlugin(all[i]);
		scheduler.shutdown();
	}

	public SimpleCommandMap getCommandMap() { return commandMap; }

	public PluginCommand getPluginCommand(String name) {
		Command command = commandMap.getCommand(name);
		return command instanceof PluginCommand ? (PluginCommand) command : null;
	}

	public CraftPlayer addPlayer(String name) {
		CraftPlayer player = new CraftPlayer(this, name, world.getSpawnLocation());
		players.put(player.getUniqueId(), player);
		return player;
	}

	public void removePlayer(CraftPlayer player) {
		players.remove(player.getUniqueId());
		player.setOnline(false);
	}

	/**
	 * A real CraftBukkit server returns CraftBukkit here; this stub always returns StandIn.
	 */
	public String getName() { return "StandIn"; }
	public String getVersion() { return "git-StandIn (MC: 1.19.4)"; }
	public String getBukkitVersion() { return "1.19.4-R0.1-SNAPSHOT"; }
	/**
	 * Gives a copy of the players at the time of the call, unlike CraftBukkit, which returns an
	 * unmodifiable live view.
	 */
	public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }

	/**
	 * After an exact match, CraftBukkit takes the prefix match closest in length; this stub takes
	 * the first prefix match in join order.
	 */
	public Player getPlayer(String name) {
		Player found = null;
		for (CraftPlayer player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) return player;
			if (found == null && player.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))) found = player;
		}
		return found;
	}

	public Player getPlayer(UUID id) { return players.get(id); }
	public List<World> getWorlds() { return List.of(world); }
	/**
	 * Matches case-sensitively, unlike CraftBukkit, which looks worlds up by lower-cased name.
	 */
	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	public SimplePluginManager getPluginManager() { return pluginManager; }
	public CraftScheduler getScheduler() { return scheduler; }
	public ConsoleCommandSender getConsoleSender() { return console; }

	public int broadcastMessage(String message) {
		for (CraftPlayer player : players.values()) player.sendMessage(message);
		console.sendMessage(message);
		return players.size();
	}

	/**
	 * Always offline mode here; the real server reads this from its settings.
	 */
	public boolean getOnlineMode() { return false; }
	public Logger getLogger() { return Logger.getLogger("Minecraft"); }
}
