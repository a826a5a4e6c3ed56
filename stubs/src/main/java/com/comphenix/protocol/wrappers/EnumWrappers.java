// Stand-in for ProtocolLib (not the real plug-in): the chat positions of a CHAT packet.
package com.comphenix.protocol.wrappers;

public class EnumWrappers {

	public enum ChatType {
		CHAT, SYSTEM, GAME_INFO
	}
}
