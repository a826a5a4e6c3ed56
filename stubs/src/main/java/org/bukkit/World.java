// Stand-in for the Bukkit API (not the real server).
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public interface World {
	String getName();
	List<Player> getPlayers();
	List<Entity> getEntities();
	<T extends Entity> T spawn(Location location, Class<T> clazz);
	<T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls);
	Block getBlockAt(int x, int y, int z);
	Block getBlockAt(Location location);
	<T> void playEffect(Location location, Effect effect, T data);
	void playSound(Location location, Sound sound, float volume, float pitch);
	Location getSpawnLocation();
	int getMinHeight();
}
