// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit, neither the message nor the format can be changed, since there is no setMessage
 * or setFormat.
 */
public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final String message;
	private final String format = "<%1$s> %2$s";
	private final Set<Player> recipients;
	private boolean cancelled;

	public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
		super(who, async);
		this.message = message;
		this.recipients = players;
	}

	public String getMessage() { return message; }
	public String getFormat() { return format; }
	public Set<Player> getRecipients() { return recipients; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
