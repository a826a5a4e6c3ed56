// Stand-in for SaberFactions' FPlayers (not the real plug-in): one FPlayer per player, made on first use.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class FPlayers {

	static FPlayers instance = new FPlayers();

	private final Map<UUID, FPlayer> players = new HashMap<>();

	public static FPlayers getInstance() {
		return instance;
	}

	public FPlayer getByPlayer(Player player) {
		return players.computeIfAbsent(player.getUniqueId(), uuid -> new FPlayer());
	}
}
