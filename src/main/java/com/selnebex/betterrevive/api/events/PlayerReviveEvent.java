package com.selnebex.betterrevive.api.events;

import javax.annotation.Nullable;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class PlayerReviveEvent extends PlayerEvent {
	private static final HandlerList HANDLERS_LIST = new HandlerList();
	private Player savior;
	private Reason reason;
	
	public PlayerReviveEvent(Player who, Player savior, Reason reason) {
		super(who);
		this.savior = savior;
		this.reason = reason;
	}
	
	/**
	 * Null when no player did the reviving. BetterReviveAPI.revivePlayer always passes null here
	 * with Reason.API.
	 */
	@Nullable
	public Player getSavior() {
		return savior;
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
		 * The player was revived by interaction.
		 */
		INTERACT,
		/**
		 * The player was revived using our API.
		 */
		API,
		/**
		 * The player was revived using the revive command.
		 */
		COMMAND
	}
}
