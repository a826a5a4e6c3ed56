// Stand-in for ProjectKorra (not the real plug-in): the event of a bending ability starting.
package com.projectkorra.projectkorra.event;

import com.projectkorra.projectkorra.ability.Ability;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Passes an ability to listeners; any of them may set the cancelled flag that the caller then
 * reads.
 */
public class AbilityStartEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Ability ability;
	private boolean cancelled;

	public AbilityStartEvent(Ability ability) {
		this.ability = ability;
	}

	public Ability getAbility() {
		return ability;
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
