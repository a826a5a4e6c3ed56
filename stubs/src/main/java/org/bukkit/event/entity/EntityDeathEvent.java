// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends EntityEvent {
	private static final HandlerList handlers = new HandlerList();
	private final List<ItemStack> drops;
	private int dropExp;

	public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops, int droppedExp) {
		super(entity);
		this.drops = drops;
		this.dropExp = droppedExp;
	}

	@Override
	public LivingEntity getEntity() { return (LivingEntity) entity; }
	public List<ItemStack> getDrops() { return drops; }
	public int getDroppedExp() { return dropExp; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
