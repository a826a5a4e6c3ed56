// Stand-in for the Bukkit API (not the real server).
// Creates plug-ins from a jar (or a classes folder holding plugin.yml) and from the stand-in hook classes,
// and switches them on and off.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
	private final Server server;
	private final File pluginsFolder;

	public JavaPluginLoader(Server server, File pluginsFolder) {
		this.server = server;
		this.pluginsFolder = pluginsFolder;
	}

	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		return create(description, loader);
	}

	public JavaPlugin create(PluginDescriptionFile description, ClassLoader loader) throws Exception {
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(pluginsFolder, description.getName()), loader);
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) { plugin.setEnabled(true); }

	public void disablePlugin(JavaPlugin plugin) { plugin.setEnabled(false); }
}
