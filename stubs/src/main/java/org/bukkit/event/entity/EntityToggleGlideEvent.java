// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityToggleGlideEvent extends EntityEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final boolean isGliding;
	private boolean cancelled;

	public EntityToggleGlideEvent(LivingEntity who, boolean isGliding) {
		super(who);
		this.isGliding = isGliding;
	}

	public boolean isGliding() { return isGliding; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
