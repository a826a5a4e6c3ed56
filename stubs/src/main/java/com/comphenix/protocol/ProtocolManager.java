// Stand-in for ProtocolLib (not the real plug-in): the packet manager. Listeners see each packet in priority
// order; an action bar packet that no listener cancels is printed as the player sees it.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;

public class ProtocolManager {

	private final List<PacketListener> listeners = new ArrayList<>();

	public void addPacketListener(PacketListener listener) {
		listeners.add(listener);
	}

	public PacketContainer createPacket(PacketType type) {
		return new PacketContainer(type);
	}

	public void sendServerPacket(Player receiver, PacketContainer packet) {
		if(!dispatch(receiver, packet)) return;
		if(packet.getType() == PacketType.Play.Server.SET_ACTION_BAR_TEXT || (packet.getType() == PacketType.Play.Server.CHAT
				&& packet.getChatTypes().read(0) == EnumWrappers.ChatType.GAME_INFO)) {
			String text = JsonParser.parseString(packet.getChatComponents().read(0).getJson()).getAsJsonObject().get("text").getAsString();
			Console.print("[" + receiver.getName() + "] action bar: " + text.replaceAll("(?i)\u00a7[0-9a-fk-orx]", ""));
		}
	}

	/** Runs the listeners of the packet's type; true when none cancelled it. */
	boolean dispatch(Player receiver, PacketContainer packet) {
		PacketEvent event = PacketEvent.fromServer(this, packet, receiver);
		listeners.stream().filter(listener -> listener.getSendingWhitelist().getTypes().contains(packet.getType()))
				.sorted(Comparator.comparing(listener -> listener.getSendingWhitelist().getPriority()))
				.forEach(listener -> listener.onPacketSending(event));
		return !event.isCancelled();
	}
}
