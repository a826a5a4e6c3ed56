// Stand-in for the Bukkit API (not the real server).
// A plug-in's main class; the stand-in's JavaPluginLoader sets it up before onLoad.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader classLoader;
	private Logger logger;
	private boolean enabled;

	final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.classLoader = classLoader;
		this.logger = Logger.getLogger(description.getName());
	}

	final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		if (enabled) onEnable(); else onDisable();
	}

	public final String getName() { return description.getName(); }
	public final PluginDescriptionFile getDescription() { return description; }
	public final File getDataFolder() { return dataFolder; }
	public final boolean isEnabled() { return enabled; }
	public final Server getServer() { return server; }
	public Logger getLogger() { return logger; }

	public InputStream getResource(String filename) {
		return classLoader.getResourceAsStream(filename);
	}

	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(dataFolder, resourcePath);
		// Returns silently; Bukkit logs a warning that the file already exists.
		if (out.exists() && !replace) return;
		try (InputStream in = getResource(resourcePath)) {
			if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			logger.severe("Could not save " + out.getName() + ": " + e);
		}
	}

	/** A command of this plug-in's plugin.yml, registered by the server before onEnable. */
	public PluginCommand getCommand(String name) {
		// Tries only the prefixed name with its case kept; Bukkit lowercases it and tries the bare
		// name first.
		PluginCommand command = server.getPluginCommand(getName() + ":" + name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	/** The plug-in whose file holds the class. */
	public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
		if (!(clazz.getClassLoader() instanceof PluginClassLoader)) throw new IllegalArgumentException(clazz + " is not provided by " + PluginClassLoader.class);
		// Gives null while the plug-in is not yet created; Bukkit throws IllegalStateException
		// then.
		return ((PluginClassLoader) clazz.getClassLoader()).plugin;
	}

	public void onLoad() {}
	public void onEnable() {}
	public void onDisable() {}

	@Override
	public String toString() { return description.getFullName(); }
}
