// Stand-in for ProtocolLib (not the real plug-in): a packet as typed fields (sound, integers, chat
// components, chat types), each read and written by index.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import org.bukkit.Sound;

public class PacketContainer {

	private final PacketType type;
	private final StructureModifier<Sound> soundEffects = new StructureModifier<>();
	private final StructureModifier<Integer> integers = new StructureModifier<>();
	private final StructureModifier<WrappedChatComponent> chatComponents = new StructureModifier<>();
	private final StructureModifier<EnumWrappers.ChatType> chatTypes = new StructureModifier<>();

	public PacketContainer(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}

	public StructureModifier<Sound> getSoundEffects() {
		return soundEffects;
	}

	public StructureModifier<Integer> getIntegers() {
		return integers;
	}

	public StructureModifier<WrappedChatComponent> getChatComponents() {
		return chatComponents;
	}

	public StructureModifier<EnumWrappers.ChatType> getChatTypes() {
		return chatTypes;
	}
}
