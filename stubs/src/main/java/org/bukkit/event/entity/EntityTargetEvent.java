// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit, there is no setTarget, and TargetReason holds only four of Bukkit's reasons.
 */
public class EntityTargetEvent extends EntityEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Entity target;
	private final TargetReason reason;
	private boolean cancelled;

	public EntityTargetEvent(Entity entity, Entity target, TargetReason reason) {
		super(entity);
		this.target = target;
		this.reason = reason;
	}

	public Entity getTarget() { return target; }
	public TargetReason getReason() { return reason; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	public enum TargetReason {
		CLOSEST_PLAYER, TARGET_ATTACKED_ENTITY, FORGOT_TARGET, CUSTOM
	}
}
