// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Action action;
	private final ItemStack item;
	private boolean cancelled;

	public PlayerInteractEvent(Player who, Action action, ItemStack item) {
		super(who);
		this.action = action;
		this.item = item;
	}

	public Action getAction() { return action; }
	public ItemStack getItem() { return item; }
	/**
	 * A plain flag here; Bukkit sets the block and item use results to DENY instead.
	 */
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
