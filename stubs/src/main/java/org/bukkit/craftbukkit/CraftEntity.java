// Stand-in server (not the real server): an entity of the stand-in world with its state, metadata and riding.
package org.bukkit.craftbukkit;

import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class CraftEntity implements Entity {
	protected final CraftServer server;
	private final EntityType type;
	protected UUID uuid = UUID.randomUUID();
	protected Location location;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
	private final List<Entity> passengers = new ArrayList<>();
	private CraftEntity vehicle;
	protected boolean dead;
	private boolean invulnerable, silent, gravity = true;
	private int fireTicks;
	private float fallDistance;

	public CraftEntity(CraftServer server, Location location, EntityType type) {
		this.server = server;
		this.location = location.clone();
		this.type = type;
	}

	public UUID getUniqueId() { return uuid; }
	public EntityType getType() { return type; }
	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public String getName() { return type.name().charAt(0) + type.name().substring(1).toLowerCase(java.util.Locale.ROOT); }
	public Server getServer() { return server; }
	public void sendMessage(String message) {}
	/**
	 * Only the operator flag decides here, so a registered permission whose default is true still
	 * gives false; Bukkit's entities fall back to a registered permission's default before the
	 * operator flag.
	 */
	public boolean hasPermission(String name) { return isOp(); }
	public boolean isOp() { return false; }
	public void setOp(boolean value) {}

	public boolean teleport(Location to) {
		if (!passengers.isEmpty() || dead) return false;
		leaveVehicle();
		location = to.clone();
		return true;
	}

	public void remove() {
		dead = true;
		eject();
		leaveVehicle();
		((CraftWorld) getWorld()).entities.remove(this);
	}

	public boolean isDead() { return dead; }
	public Entity getVehicle() { return vehicle; }

	public boolean leaveVehicle() {
		if (vehicle == null) return false;
		vehicle.passengers.remove(this);
		vehicle = null;
		return true;
	}

	public List<Entity> getPassengers() { return new ArrayList<>(passengers); }

	public boolean addPassenger(Entity passenger) {
		CraftEntity rider = (CraftEntity) passenger;
		// An entity told to ride itself makes this stub return false, while Bukkit rejects that
		// with an IllegalArgumentException.
		if (rider == this || dead) return false;
		rider.leaveVehicle();
		passengers.add(rider);
		rider.vehicle = this;
		rider.location = location.clone().add(0, 0.3, 0);
		return true;
	}

	public boolean setPassenger(Entity passenger) {
		eject();
		return addPassenger(passenger);
	}

	public Entity getPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }

	public boolean eject() {
		if (passengers.isEmpty()) return false;
		for (Entity passenger : getPassengers()) passenger.leaveVehicle();
		return true;
	}

	public boolean isInvulnerable() { return invulnerable; }
	public void setInvulnerable(boolean flag) { invulnerable = flag; }
	public boolean isSilent() { return silent; }
	public void setSilent(boolean flag) { silent = flag; }
	public boolean hasGravity() { return gravity; }
	public void setGravity(boolean gravity) { this.gravity = gravity; }
	public void setFallDistance(float distance) { fallDistance = distance; }
	public void setFireTicks(int ticks) { fireTicks = ticks; }
	public int getFireTicks() { return fireTicks; }

	public void setMetadata(String key, MetadataValue value) {
		List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
		values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
		values.add(value);
	}

	public List<MetadataValue> getMetadata(String key) { return new ArrayList<>(metadata.getOrDefault(key, List.of())); }

	public boolean hasMetadata(String key) { return !metadata.getOrDefault(key, List.of()).isEmpty(); }

	public void removeMetadata(String key, Plugin owningPlugin) {
		List<MetadataValue> values = metadata.get(key);
		if (values != null) values.removeIf(value -> value.getOwningPlugin() == owningPlugin);
	}

	@Override
	public String toString() { return getName() + "{" + uuid + "}"; }
}
