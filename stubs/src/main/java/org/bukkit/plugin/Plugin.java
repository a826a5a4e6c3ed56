// Stand-in for the Bukkit API (not the real server).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

/**
 * Unlike Bukkit's Plugin interface, this one declares no config methods such as getConfig or
 * reloadConfig.
 */
public interface Plugin {
	String getName();
	PluginDescriptionFile getDescription();
	File getDataFolder();
	boolean isEnabled();
	Server getServer();
	Logger getLogger();
	InputStream getResource(String filename);
	void saveResource(String resourcePath, boolean replace);
	void onLoad();
	void onEnable();
	void onDisable();
}
