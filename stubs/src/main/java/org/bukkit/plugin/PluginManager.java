// Stand-in for the Bukkit API (not the real server).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

/**
 * Unlike Bukkit's PluginManager, this one has no loadPlugin or per-event registerEvent methods.
 */
public interface PluginManager {
	Plugin getPlugin(String name);
	Plugin[] getPlugins();
	boolean isPluginEnabled(String name);
	void enablePlugin(Plugin plugin);
	void disablePlugin(Plugin plugin);
	void registerEvents(Listener listener, Plugin plugin);
	void callEvent(Event event);
	void addPermission(Permission perm);
	Permission getPermission(String name);
}
