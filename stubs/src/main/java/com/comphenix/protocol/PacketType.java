// Stand-in for ProtocolLib (not the real plug-in): the packet types that the stand-in uses, all supported.
package com.comphenix.protocol;

public class PacketType {

	public static class Play {
		public static class Server {
			public static final PacketType NAMED_SOUND_EFFECT = new PacketType("NAMED_SOUND_EFFECT");
			public static final PacketType SET_ACTION_BAR_TEXT = new PacketType("SET_ACTION_BAR_TEXT");
			public static final PacketType CHAT = new PacketType("CHAT");
		}
	}

	private final String name;

	private PacketType(String name) {
		this.name = name;
	}

	public boolean isSupported() {
		return true;
	}

	@Override
	public String toString() {
		return name;
	}
}
