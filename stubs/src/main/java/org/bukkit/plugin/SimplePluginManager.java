// Stand-in for the Bukkit API (not the real server): installed plug-ins, event handlers by priority, permissions.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class SimplePluginManager implements PluginManager {
	private final JavaPluginLoader loader;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Registration> handlers = new CopyOnWriteArrayList<>();
	private final Map<String, Permission> permissions = new HashMap<>();

	private static final class Registration {
		final Listener listener;
		final Method method;
		final EventHandler handler;
		final Plugin plugin;

		Registration(Listener listener, Method method, EventHandler handler, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.handler = handler;
			this.plugin = plugin;
		}
	}

	public SimplePluginManager(JavaPluginLoader loader) { this.loader = loader; }

	/** Adds a loaded plug-in and the permissions its plugin.yml declares. */
	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName().toLowerCase(Locale.ROOT), plugin);
		for (Permission permission : plugin.getDescription().getPermissions()) permissions.putIfAbsent(permission.getName(), permission);
	}

	public Plugin getPlugin(String name) { return plugins.get(name.toLowerCase(Locale.ROOT)); }
	public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

	public boolean isPluginEnabled(String name) {
		Plugin plugin = getPlugin(name);
		return plugin != null && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) return;
		Console.print("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
		try {
			loader.enablePlugin((JavaPlugin) plugin);
		} catch (Throwable t) {
			Console.print("Error occurred while enabling " + plugin.getDescription().getFullName() + ": " + t);
			t.printStackTrace(System.out);
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		Console.print("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
		try {
			loader.disablePlugin((JavaPlugin) plugin);
		} catch (Throwable t) {
			Console.print("Error occurred while disabling " + plugin.getDescription().getFullName() + ": " + t);
			t.printStackTrace(System.out);
		}
		Bukkit.getScheduler().cancelTasks(plugin);
		handlers.removeIf(registration -> registration.plugin == plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
		Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method method : methods) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler == null || method.isBridge() || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
			method.setAccessible(true);
			handlers.add(new Registration(listener, method, handler, plugin));
		}
	}

	/** Every handler whose parameter type accepts the event runs, from LOWEST to MONITOR. */
	public void callEvent(Event event) {
		// No thread check: Bukkit rejects a synchronous event fired off the main thread and an
		// asynchronous one fired on it.
		List<Registration> matching = new ArrayList<>();
		for (Registration registration : handlers) {
			// Matching by instanceof lets a superclass handler receive subclass events; Bukkit
			// keys handlers by each event class's own handler list. There, for example, a
			// PlayerInteractEntityEvent handler never sees PlayerInteractAtEntityEvent, and a
			// handler for a class without getHandlerList fails when it is registered.
			if (registration.method.getParameterTypes()[0].isInstance(event)) matching.add(registration);
		}
		matching.sort(Comparator.comparing(registration -> registration.handler.priority()));
		for (Registration registration : matching) {
			if (!registration.plugin.isEnabled()) continue;
			if (registration.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
			try {
				registration.method.invoke(registration.listener, event);
			} catch (InvocationTargetException e) {
				Console.print("Could not pass event " + event.getEventName() + " to " + registration.plugin.getDescription().getFullName() + ": " + e.getCause());
				e.getCause().printStackTrace(System.out);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void addPermission(Permission perm) {
		if (permissions.containsKey(perm.getName())) throw new IllegalArgumentException("The permission " + perm.getName() + " is already defined!");
		// Names are stored as given; Bukkit lowercases them, so its lookups ignore case.
		permissions.put(perm.getName(), perm);
	}

	public Permission getPermission(String name) { return permissions.get(name); }
}
