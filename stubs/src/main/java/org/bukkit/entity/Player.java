// Stand-in for the Bukkit API (not the real server): an online player; what they see is printed on the console.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.data.BlockData;

public interface Player extends HumanEntity {
	String getDisplayName();
	boolean isOnline();
	@Deprecated
	void sendTitle(String title, String subtitle);
	void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
	void playSound(Location location, Sound sound, float volume, float pitch);
	void sendBlockChange(Location loc, BlockData block);
	boolean isFlying();
	void setFlying(boolean value);
	boolean getAllowFlight();
	void setAllowFlight(boolean flight);
	boolean isSneaking();
	void setSneaking(boolean sneak);
	Spigot spigot();

	class Spigot {
		public void sendMessage(ChatMessageType position, BaseComponent component) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
