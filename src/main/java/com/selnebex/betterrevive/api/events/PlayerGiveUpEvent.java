package com.selnebex.betterrevive.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Fired before a bleeding player gives up. Cancelling it keeps the player bleeding.
 */
public class PlayerGiveUpEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList HANDLERS_LIST = new HandlerList();
	private Reason reason;
	private boolean cancelled = false;
	
	public PlayerGiveUpEvent(Player who, Reason reason) {
		super(who);
		this.reason = reason;
	}
	
	public Reason getReason() {
		return reason;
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
		return HANDLERS_LIST;
	}
	
	public static HandlerList getHandlerList() {
		return HANDLERS_LIST;
	}
	
	public static enum Reason {
		/**
		 * The player gave up using our API.
		 */
		API,
		/**
		 * The player gave up with the give-up command.
		 */
		SELF_COMMAND,
		/**
		 * Another player or the console made the player give up with the give-up command.
		 */
		OTHER_COMMAND
	}
}
