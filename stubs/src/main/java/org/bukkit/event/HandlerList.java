// Stand-in for the Bukkit API (not the real server): the stand-in's plug-in manager keeps the handlers itself,
// so an event's list only marks the event class as one that can be listened to.
package org.bukkit.event;

public class HandlerList {
}
