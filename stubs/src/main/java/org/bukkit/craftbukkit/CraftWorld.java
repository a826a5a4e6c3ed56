// Stand-in server (not the real server): the one world, flat solid ground up to y=64, the void below y=-64,
// blocks that players change, and the entities in it.
package org.bukkit.craftbukkit;

import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Rabbit;

public class CraftWorld implements World {
	private final String name;
	private final CraftServer server;
	private final Map<List<Integer>, Material> changed = new HashMap<>();
	public final List<CraftEntity> entities = new CopyOnWriteArrayList<>();

	public CraftWorld(CraftServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() { return name; }
	public int getMinHeight() { return -64; }

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Player player : server.getOnlinePlayers()) if (player.getWorld() == this) players.add(player);
		return players;
	}

	public List<Entity> getEntities() {
		List<Entity> all = new ArrayList<>(entities);
		all.addAll(getPlayers());
		return all;
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		CraftEntity entity;
		// Only rabbits and arrows can be spawned in this stub and any other class throws, while
		// Bukkit spawns any spawnable entity class.
		if (clazz == Rabbit.class) entity = new CraftRabbit(server, location);
		else if (clazz == Arrow.class) entity = new CraftArrow(server, location, null);
		else throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
		entities.add(entity);
		return (T) entity;
	}

	public CraftLivingEntity spawnMob(Location location, EntityType type) {
		CraftLivingEntity mob = type == EntityType.RABBIT ? new CraftRabbit(server, location) : new CraftLivingEntity(server, location, type, 20);
		entities.add(mob);
		return mob;
	}

	public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
		List<T> found = new ArrayList<>();
		for (Entity entity : getEntities()) if (cls.isInstance(entity)) found.add(cls.cast(entity));
		return found;
	}

	Material getType(int x, int y, int z) {
		Material type = changed.get(List.of(x, y, z));
		if (type != null) return type;
		if (y > 64 || y < -64) return Material.AIR;
		if (y == 64) return Material.GRASS_BLOCK;
		if (y == -64) return Material.BEDROCK;
		return y > 60 ? Material.DIRT : Material.STONE;
	}

	void setType(int x, int y, int z, Material type) { changed.put(List.of(x, y, z), type); }

	public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }

	public Block getBlockAt(Location location) { return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()); }

	public <T> void playEffect(Location location, Effect effect, T data) {
		Console.print("[" + name + "] effect " + effect + (data == null ? "" : " (" + data + ")") + " at "
				+ location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ());
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		for (Player player : getPlayers()) {
			if (player.getLocation().distance(location) <= 16 * Math.max(1, volume)) ((CraftPlayer) player).hear(sound, location);
		}
	}

	/**
	 * The spawn is fixed at 0.5, 65, 0.5 here, just above the grass at y=64; Bukkit gives the
	 * world's stored spawn point, which can be changed.
	 */
	public Location getSpawnLocation() { return new Location(this, 0.5, 65, 0.5); }
}
