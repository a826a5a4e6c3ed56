// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable, CommandSender {
	UUID getUniqueId();
	EntityType getType();
	Location getLocation();
	World getWorld();
	boolean teleport(Location location);
	void remove();
	boolean isDead();
	Entity getVehicle();
	boolean leaveVehicle();
	List<Entity> getPassengers();
	boolean addPassenger(Entity passenger);
	@Deprecated
	boolean setPassenger(Entity passenger);
	@Deprecated
	Entity getPassenger();
	boolean eject();
	boolean isInvulnerable();
	void setInvulnerable(boolean flag);
	boolean isSilent();
	void setSilent(boolean flag);
	boolean hasGravity();
	void setGravity(boolean gravity);
	void setFallDistance(float distance);
	void setFireTicks(int ticks);
	int getFireTicks();
}
