// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityToggleSwimEvent extends EntityEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final boolean isSwimming;
	private boolean cancelled;

	public EntityToggleSwimEvent(LivingEntity who, boolean isSwimming) {
		super(who);
		this.isSwimming = isSwimming;
	}

	public boolean isSwimming() { return isSwimming; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
