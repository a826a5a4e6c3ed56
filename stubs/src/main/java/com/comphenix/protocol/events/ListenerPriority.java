// Stand-in for ProtocolLib (not the real plug-in): packet listener priorities, lowest first.
package com.comphenix.protocol.events;

public enum ListenerPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
