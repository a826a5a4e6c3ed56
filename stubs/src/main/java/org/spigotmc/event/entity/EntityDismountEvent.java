// Stand-in for the Spigot API (not the real server).
package org.spigotmc.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityEvent;

public class EntityDismountEvent extends EntityEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Entity dismounted;
	private boolean cancelled;

	public EntityDismountEvent(Entity what, Entity dismounted) {
		super(what);
		this.dismounted = dismounted;
	}

	public Entity getDismounted() { return dismounted; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
