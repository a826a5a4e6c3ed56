// Stand-in for the Bukkit API (not the real server).
// Reads plugin.yml: name, main, version, authors, depend, softdepend, permissions, commands.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final String name, main, version;
	private final List<String> authors = new ArrayList<>(), depend = new ArrayList<>(), softDepend = new ArrayList<>();
	private final List<Permission> permissions = new ArrayList<>();
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

	public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
		name = pluginName;
		version = pluginVersion;
		main = mainClass;
	}

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
		Map<String, Object> map = new Yaml().load(stream);
		// Only name and main are required here; Bukkit also rejects a missing version, which the
		// next lines turn into the text null, and checks the name's characters.
		if (map == null || map.get("name") == null || map.get("main") == null) throw new InvalidDescriptionException("name or main is not defined");
		name = map.get("name").toString();
		main = map.get("main").toString();
		version = String.valueOf(map.get("version"));
		if (map.get("author") != null) authors.add(map.get("author").toString());
		authors.addAll(list(map.get("authors")));
		depend.addAll(list(map.get("depend")));
		softDepend.addAll(list(map.get("softdepend")));
		if (map.get("permissions") instanceof Map) {
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) map.get("permissions")).entrySet()) {
				Object def = entry.getValue() instanceof Map ? ((Map<String, Object>) entry.getValue()).get("default") : null;
				// An unknown default falls back to OP through Permission; Bukkit throws
				// IllegalArgumentException for it.
				permissions.add(new Permission(entry.getKey(), def == null ? null : PermissionDefault.getByName(def.toString())));
			}
		}
		if (map.get("commands") instanceof Map) {
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) map.get("commands")).entrySet()) {
				commands.put(entry.getKey(), entry.getValue() instanceof Map ? (Map<String, Object>) entry.getValue() : new LinkedHashMap<>());
			}
		}
	}

	private static List<String> list(Object value) {
		if (value == null) return Collections.emptyList();
		List<String> list = new ArrayList<>();
		if (value instanceof List) for (Object o : (List<?>) value) list.add(String.valueOf(o));
		else list.add(value.toString());
		return list;
	}

	public String getName() { return name; }
	public String getMain() { return main; }
	public String getVersion() { return version; }
	public List<String> getAuthors() { return authors; }
	public List<String> getDepend() { return depend; }
	public List<String> getSoftDepend() { return softDepend; }
	public List<Permission> getPermissions() { return permissions; }
	public Map<String, Map<String, Object>> getCommands() { return commands; }
	public String getFullName() { return name + " v" + version; }
}
