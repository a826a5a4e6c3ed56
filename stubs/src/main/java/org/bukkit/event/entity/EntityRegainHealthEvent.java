// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit, the amount cannot be changed, and RegainReason holds only two of Bukkit's
 * reasons.
 */
public class EntityRegainHealthEvent extends EntityEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final double amount;
	private final RegainReason regainReason;
	private boolean cancelled;

	public EntityRegainHealthEvent(Entity entity, double amount, RegainReason regainReason) {
		super(entity);
		this.amount = amount;
		this.regainReason = regainReason;
	}

	public double getAmount() { return amount; }
	public RegainReason getRegainReason() { return regainReason; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	public enum RegainReason {
		SATIATED, MAGIC_REGEN
	}
}
