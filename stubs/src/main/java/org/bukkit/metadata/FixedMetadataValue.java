// Stand-in for the Bukkit API (not the real server): a metadata value fixed at creation.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
	private final Plugin owningPlugin;
	private final Object value;

	public FixedMetadataValue(Plugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}

	public Object value() { return value; }
	public long asLong() { return value instanceof Number ? ((Number) value).longValue() : 0L; }
	public Plugin getOwningPlugin() { return owningPlugin; }
}
