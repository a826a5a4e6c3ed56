package com.selnebex.betterrevive.enums;

/**
 * Supported faction plugins, in the order they are looked up, with their plugin names.
 */
public enum FactionType {
	FACTIONSX("FactionsX"),
	SABER_FACTIONS("Factions"),
	MEDIEVAL_FACTIONS("MedievalFactions");

	private String pluginName;

	FactionType(String pluginName) {
		this.pluginName = pluginName;
	}

	public String getPluginName() {
		return pluginName;
	}
}
