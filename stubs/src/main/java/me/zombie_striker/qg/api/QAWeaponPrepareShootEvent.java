// Stand-in for QualityArmory (not the real plug-in): the event of a player about to shoot a gun.
package me.zombie_striker.qg.api;

import me.zombie_striker.qg.guns.Gun;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Passes a player and gun to listeners, and the last setCancelled call decides the cancel flag.
 */
public class QAWeaponPrepareShootEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Gun g;
	private boolean cancel = false;

	public QAWeaponPrepareShootEvent(Player p, Gun g) {
		this.player = p;
		this.g = g;
	}

	public Gun getGun() {
		return g;
	}

	public Player getPlayer() {
		return player;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean canceled) {
		this.cancel = canceled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
