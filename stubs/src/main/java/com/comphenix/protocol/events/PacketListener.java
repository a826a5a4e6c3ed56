// Stand-in for ProtocolLib (not the real plug-in): a packet listener (sending side only).
package com.comphenix.protocol.events;

public interface PacketListener {

	void onPacketSending(PacketEvent event);

	ListeningWhitelist getSendingWhitelist();
}
