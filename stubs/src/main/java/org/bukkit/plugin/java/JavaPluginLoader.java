// Stand-in for the Bukkit API (not the real server).
// Creates plug-ins from a jar (or a classes folder holding plugin.yml) and from the stand-in hook classes,
// and switches them on and off.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.craftbukkit.Console;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
	private final Server server;
	private final File pluginsFolder;
	final Map<String, PluginClassLoader> loaders = new HashMap<>();

	public JavaPluginLoader(Server server, File pluginsFolder) {
		this.server = server;
		this.pluginsFolder = pluginsFolder;
	}

	/** Makes every file's class loader from its plugin.yml first, then the plug-ins; a file that fails is logged and skipped. */
	public List<JavaPlugin> loadPlugins(List<File> files) {
		Map<File, PluginClassLoader> made = new LinkedHashMap<>();
		for (File file : files) {
			try {
				PluginClassLoader loader = new PluginClassLoader(this, file, getClass().getClassLoader());
				loaders.put(loader.description.getName(), loader);
				made.put(file, loader);
			} catch (Throwable t) {
				couldNotLoad(file, t);
			}
		}
		List<JavaPlugin> plugins = new ArrayList<>();
		made.forEach((file, loader) -> {
			try {
				plugins.add(create(loader.description, loader));
			} catch (Throwable t) {
				couldNotLoad(file, t);
			}
		});
		return plugins;
	}

	private static void couldNotLoad(File file, Throwable t) {
		Console.print("Could not load '" + file.getPath() + "': " + t);
		t.printStackTrace(System.out);
	}

	public JavaPlugin create(PluginDescriptionFile description, ClassLoader loader) throws Exception {
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(pluginsFolder, description.getName()), loader);
		if (loader instanceof PluginClassLoader) ((PluginClassLoader) loader).plugin = plugin;
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) { plugin.setEnabled(true); }

	public void disablePlugin(JavaPlugin plugin) { plugin.setEnabled(false); }
}
