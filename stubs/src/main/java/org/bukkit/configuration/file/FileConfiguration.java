// Stand-in for the Bukkit API (not the real server).
// Values by dotted path ("Options.Bleeding.Time") in nested maps, with defaults as Bukkit's memory sections have them:
// get(path), contains(path) and getX(path) also answer from the defaults; getX(path, def) does not.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	protected final Map<String, Object> root = new LinkedHashMap<>();
	protected final Map<String, Object> defaults = new LinkedHashMap<>();

	public abstract FileConfigurationOptions options();

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws Exception;

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public void load(File file) throws Exception {
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> map, String path) {
		Object current = map;
		for (String key : path.split("\\.")) {
			if (!(current instanceof Map)) return null;
			current = ((Map<String, Object>) current).get(key);
		}
		// A path naming a section yields the raw nested map here, where Bukkit returns a
		// ConfigurationSection.
		return current;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) return;
				next = new LinkedHashMap<String, Object>();
				map.put(keys[i], next);
			}
			map = (Map<String, Object>) next;
		}
		if (value == null) map.remove(keys[keys.length - 1]); else map.put(keys[keys.length - 1], value);
	}

	public Object get(String path) { return get(path, find(defaults, path)); }

	public Object get(String path, Object def) {
		Object value = find(root, path);
		return value == null ? def : value;
	}

	public void set(String path, Object value) { put(root, path, value); }

	public void addDefault(String path, Object value) { put(defaults, path, value); }

	public boolean contains(String path) { return get(path) != null; }

	public boolean contains(String path, boolean ignoreDefault) { return (ignoreDefault ? get(path, null) : get(path)) != null; }

	public boolean isSet(String path) { return options().copyDefaults() ? contains(path) : get(path, null) != null; }

	public boolean isInt(String path) { return get(path) instanceof Integer; }

	public String getString(String path) {
		Object def = find(defaults, path);
		return getString(path, def == null ? null : def.toString());
	}

	public String getString(String path, String def) {
		Object value = get(path, def);
		return value == null ? def : value.toString();
	}

	public int getInt(String path) {
		Object def = find(defaults, path);
		return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
	}

	public int getInt(String path, int def) {
		Object value = get(path, def);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public double getDouble(String path) {
		Object def = find(defaults, path);
		return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
	}

	public double getDouble(String path, double def) {
		Object value = get(path, def);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	public boolean getBoolean(String path) {
		Object def = find(defaults, path);
		return getBoolean(path, def instanceof Boolean && (Boolean) def);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path, def);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) list.add(String.valueOf(o));
			}
		}
		return list;
	}
}
