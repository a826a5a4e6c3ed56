// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEntityEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	protected Entity clickedEntity;
	private final EquipmentSlot hand;
	private boolean cancelled;

	public PlayerInteractEntityEvent(Player who, Entity clickedEntity, EquipmentSlot hand) {
		super(who);
		this.clickedEntity = clickedEntity;
		this.hand = hand;
	}

	public Entity getRightClicked() { return clickedEntity; }
	public EquipmentSlot getHand() { return hand; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
