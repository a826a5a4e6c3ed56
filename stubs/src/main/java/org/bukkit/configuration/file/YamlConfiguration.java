// Stand-in for the Bukkit API (not the real server).
// YAML through the served snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	@Override
	public YamlConfigurationOptions options() { return options; }

	@Override
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) {
		root.clear();
		Object loaded = new Yaml().load(contents);
		// A top level that is not a map leaves the configuration empty; Bukkit throws
		// InvalidConfigurationException instead.
		if (loaded instanceof Map) root.putAll(keysAsStrings((Map<Object, Object>) loaded));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> keysAsStrings(Map<Object, Object> map) {
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<Object, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			result.put(String.valueOf(entry.getKey()), value instanceof Map ? keysAsStrings((Map<Object, Object>) value) : value);
		}
		return result;
	}

	@Override
	public String saveToString() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dumper.setIndent(2);
		Map<String, Object> values = new LinkedHashMap<>();
		if (options.copyDefaults()) {
			for (String key : defaults.keySet()) values.put(key, defaults.get(key));
		}
		// Defaults merge only at the top level, so a root key replaces its whole default subtree;
		// Bukkit fills nested defaults too.
		values.putAll(root);
		StringBuilder out = new StringBuilder();
		if (options.header() != null) {
			for (String line : options.header().split("\n", -1)) out.append("# ").append(line).append('\n');
			out.append('\n');
		}
		return out.append(values.isEmpty() ? "" : new Yaml(dumper).dump(values)).toString();
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) config.load(file);
		} catch (Exception e) {
			Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		StringBuilder text = new StringBuilder();
		try (Reader in = reader) {
			char[] buffer = new char[4096];
			for (int n; (n = in.read(buffer)) > 0;) text.append(buffer, 0, n);
			config.loadFromString(text.toString());
		} catch (Exception e) {
			Bukkit.getLogger().severe("Cannot load configuration from stream: " + e);
		}
		return config;
	}
}
