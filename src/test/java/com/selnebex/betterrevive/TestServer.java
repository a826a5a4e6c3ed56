package com.selnebex.betterrevive;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.Console;
import org.bukkit.craftbukkit.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R3.CraftServer;

/**
 * Starts the stand-in server in a new folder with the plug-in loaded from target/classes by its plugin.yml,
 * as the server loads a jar, plus the named hook stand-ins; runs console lines and reads what was printed.
 */
public final class TestServer implements AutoCloseable {
	public final CraftServer server;
	public final File root;
	private boolean stopped;
	private int from;

	public TestServer(String... hooks) throws Exception {
		this(null, hooks);
	}

	/** Starts with oldConfig written as plugins/BetterRevive/config.yml beforehand. */
	public static TestServer withConfigFile(String oldConfig, String... hooks) throws Exception {
		return new TestServer(oldConfig, hooks);
	}

	private TestServer(String oldConfig, String[] hooks) throws Exception {
		root = Files.createTempDirectory("standin").toFile();
		if(oldConfig != null) {
			File config = new File(root, "plugins/BetterRevive/config.yml");
			config.getParentFile().mkdirs();
			Files.writeString(config.toPath(), oldConfig);
		}
		server = new CraftServer(root);
		server.start(List.of(new File("target/classes")), Arrays.asList(hooks));
	}

	public BetterRevive plugin() {
		return BetterRevive.getInstance();
	}

	public TestServer run(String... lines) {
		for(String line : lines) server.execute(line);
		return this;
	}

	/** Sets config values in config.yml and runs the main command's reload, as an admin does. */
	public TestServer config(String path, Object value) throws Exception {
		FileConfiguration config = plugin().getFiles().getConfig().get();
		config.set(path, value);
		config.save(new File(root, "plugins/BetterRevive/config.yml"));
		return run("betterrevive reload");
	}

	public CraftPlayer player(String name) {
		return (CraftPlayer) Bukkit.getPlayer(name);
	}

	public boolean bleeding(String name) {
		return plugin().getBleedingMap().containsKey(player(name).getUniqueId());
	}

	/** Lines printed since the server started (or since the last mark()). */
	public List<String> output() {
		List<String> all = Console.output();
		return all.subList(Math.min(from, all.size()), all.size());
	}

	/** Whether a printed line holds the text (colour codes aside, as the console strips them). */
	public boolean printed(String text) {
		return count(text) > 0;
	}

	public long count(String text) {
		String plain = ChatColor.stripColor(text);
		return output().stream().filter(line -> line.contains(plain)).count();
	}

	public TestServer mark() {
		from = Console.output().size();
		return this;
	}

	/** Ticks at the real pace, for the revive's click timer that reads the wall clock. */
	public TestServer realTicks(int ticks) throws InterruptedException {
		for(int i = 0; i < ticks; i++) {
			server.tick();
			Thread.sleep(50);
		}
		return this;
	}

	@Override
	public void close() {
		if(!stopped) server.stop();
		stopped = true;
	}
}
