// Stand-in for AdvancedEnchantments (not the real plug-in): the event of an enchantment about to
// activate, with its owner (first entity) and, for combat enchantments, the other entity.
package net.advancedplugins.ae.api;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EnchantActivateEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final String enchant;
	private final Entity firstEntity, secondEntity;
	private boolean cancelled;

	public EnchantActivateEvent(String enchant, Entity firstEntity, Entity secondEntity) {
		this.enchant = enchant;
		this.firstEntity = firstEntity;
		this.secondEntity = secondEntity;
	}

	public String getEnchant() {
		return enchant;
	}

	public Entity getFirstEntity() {
		return firstEntity;
	}

	public Entity getSecondEntity() {
		return secondEntity;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
