// Stand-in for the Bukkit API (not the real server).
// A plug-in file's class loader: the server's classes, then the file's own, then those of the plug-ins its
// plugin.yml depends or soft-depends on (their class loaders are all made before any plug-in is created).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;

final class PluginClassLoader extends URLClassLoader {
	private final JavaPluginLoader loader;
	final PluginDescriptionFile description;
	JavaPlugin plugin;

	PluginClassLoader(JavaPluginLoader loader, File file, ClassLoader parent) throws Exception {
		super(new URL[] {file.toURI().toURL()}, parent);
		this.loader = loader;
		try (InputStream in = findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		try {
			return super.findClass(name);
		} catch (ClassNotFoundException e) {
			List<String> dependencies = new ArrayList<>(description.getDepend());
			dependencies.addAll(description.getSoftDepend());
			for (String dependency : dependencies) {
				PluginClassLoader other = loader.loaders.get(dependency);
				if (other != null) try { return other.findOwnClass(name); } catch (ClassNotFoundException ignored) {}
			}
			throw e;
		}
	}

	/** A class of this file only, not of its dependencies, so that plug-ins depending on each other end. */
	Class<?> findOwnClass(String name) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> found = findLoadedClass(name);
			return found != null ? found : super.findClass(name);
		}
	}
}
