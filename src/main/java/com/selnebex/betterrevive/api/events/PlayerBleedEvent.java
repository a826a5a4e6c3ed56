package com.selnebex.betterrevive.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Fired when a player enters the bleeding state. The reason separates damage that exceeded health
 * from calls through BetterReviveAPI.
 */
public class PlayerBleedEvent extends PlayerEvent {
	private static final HandlerList HANDLERS_LIST = new HandlerList();
	private Reason reason;
	
	public PlayerBleedEvent(Player who, Reason reason) {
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
	
	public static HandlerList getHandlerList() {
		return HANDLERS_LIST;
	}
	
	public static enum Reason {
		/**
		 * The player bled because the damage taken exceeded the health.
		 */
		DAMAGE,
		/**
		 * The player bled using our API.
		 */
		API
	}
}
