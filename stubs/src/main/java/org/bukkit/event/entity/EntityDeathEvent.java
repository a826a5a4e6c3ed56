// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit, there is no drops list or dropped experience.
 */
public class EntityDeathEvent extends EntityEvent {
	private static final HandlerList handlers = new HandlerList();
	public EntityDeathEvent(LivingEntity entity) {
		super(entity);
	}

	@Override
	public LivingEntity getEntity() { return (LivingEntity) entity; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
