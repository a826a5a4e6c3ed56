// Stand-in for ProtocolLib (not the real plug-in): its plug-in class. It resets the packet state and routes the
// stand-in server's sound packets through the packet listeners.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.craftbukkit.Console;
import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLib extends JavaPlugin {

	public ProtocolLib() {
		ProtocolLibrary.manager = new ProtocolManager();
	}

	@Override
	public void onEnable() {
		Console.soundPacket = (player, sound, location) -> {
			PacketContainer packet = ProtocolLibrary.manager.createPacket(PacketType.Play.Server.NAMED_SOUND_EFFECT);
			packet.getSoundEffects().write(0, sound);
			packet.getIntegers().write(0, (int) (location.getX() * 8)).write(1, (int) (location.getY() * 8))
					.write(2, (int) (location.getZ() * 8));
			return ProtocolLibrary.manager.dispatch(player, packet);
		};
	}

	@Override
	public void onDisable() {
		Console.soundPacket = (player, sound, location) -> true;
	}
}
