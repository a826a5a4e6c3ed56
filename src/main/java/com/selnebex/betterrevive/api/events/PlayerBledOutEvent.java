package com.selnebex.betterrevive.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Fired when a bleeding player dies. The reason tells whether the bleeding finished or the player
 * disconnected while bleeding.
 */
public class PlayerBledOutEvent extends PlayerEvent {
	private static final HandlerList HANDLERS_LIST = new HandlerList();
	private Reason reason;
	private boolean cancelled = false;
	
	public PlayerBledOutEvent(Player who, Reason reason) {
		super(who);
		this.reason = reason;
	}
	
	public Reason getReason() {
		return reason;
	}

	@Override
	public HandlerList getHandlers() {
		return HANDLERS_LIST;
	}
	
	/**
	 * Bukkit looks up this static method by name when registering listeners, so it must return the
	 * same list as getHandlers.
	 */
	public static HandlerList getHandlerList() {
		return HANDLERS_LIST;
	}
	
	public static enum Reason {
		/**
		 * The player bled out because the damage taken.
		 */
		BLEEDING,
		/**
		 * The player bled out because he/she left the server while they were bleeding.
		 */
		DISCONNECT
	}
}
