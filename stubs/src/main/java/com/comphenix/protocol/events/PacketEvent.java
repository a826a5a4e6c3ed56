// Stand-in for ProtocolLib (not the real plug-in): a packet on its way to a player.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.entity.Player;

public class PacketEvent {

	private final PacketContainer packet;
	private final Player player;
	private boolean cancelled;

	private PacketEvent(PacketContainer packet, Player player) {
		this.packet = packet;
		this.player = player;
	}

	/**
	 * This stub ignores the source argument, while ProtocolLib's PacketEvent keeps it as the
	 * event's source.
	 */
	public static PacketEvent fromServer(Object source, PacketContainer packet, Player recipient) {
		return new PacketEvent(packet, recipient);
	}

	public PacketContainer getPacket() {
		return packet;
	}

	public Player getPlayer() {
		return player;
	}

	public PacketType getPacketType() {
		return packet.getType();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
