// Stand-in for ProtocolLib (not the real plug-in): the usual base of packet listeners.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {

	protected Plugin plugin;
	private final ListeningWhitelist sendingWhitelist;

	public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, PacketType... types) {
		this.plugin = plugin;
		this.sendingWhitelist = new ListeningWhitelist(listenerPriority, types);
	}

	@Override
	public void onPacketSending(PacketEvent event) {
	}

	@Override
	public ListeningWhitelist getSendingWhitelist() {
		return sendingWhitelist;
	}
}
