package com.selnebex.betterrevive.listeners;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;

/**
 * Cancels the sound packets that the bleeding pose makes around a bleeding player, for every
 * player who would hear them.
 */
public class PacketSoundListener {

	private BetterRevive plugin;
	private List<String> filteredSounds = Collections.emptyList();

	public PacketSoundListener(BetterRevive plugin) {
		this.plugin = plugin;
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(plugin, ListenerPriority.NORMAL, PacketType.Play.Server.NAMED_SOUND_EFFECT) {
			@Override
			public void onPacketSending(PacketEvent e) {
				onSoundSending(e);
			}
		});
		reloadMessages();
	}

	public void reloadMessages() {
		// Sound names are matched by prefix. Mode 1: the rabbit seat (its Silent tag doesn't hold
		// on every version). Mode 2: swim and splash sounds of the forced swim pose. Mode 3: the
		// gliding sound is made by the client itself, there is no packet to cancel.
		if(plugin.bleedingMode == 1) {
			filteredSounds = Arrays.asList("ENTITY_RABBIT_");
		} else if(plugin.bleedingMode == 2) {
			filteredSounds = Arrays.asList("ENTITY_PLAYER_SWIM", "ENTITY_PLAYER_SPLASH");
		} else {
			filteredSounds = Collections.emptyList();
		}
	}

	private void onSoundSending(PacketEvent e) {
		if(filteredSounds.isEmpty() || plugin.getBleedingMap().isEmpty()) return;
		PacketContainer packet = e.getPacket();
		Sound sound = packet.getSoundEffects().read(0);
		if(sound == null || filteredSounds.stream().noneMatch(sound.name()::startsWith)) return;
		// The packet keeps the position as fixed-point integers, 8 per block.
		Location location = new Location(e.getPlayer().getWorld(), packet.getIntegers().read(0) / 8D,
				packet.getIntegers().read(1) / 8D, packet.getIntegers().read(2) / 8D);
		for(BleedingData bleedingData : plugin.getBleedingMap().values()) {
			Location bleedingLocation = bleedingData.getPlayer().getLocation();
			// Within 2 blocks of the bleeding player, which covers the rabbit seated under them.
			if(!bleedingData.isRevived() && location.getWorld().equals(bleedingLocation.getWorld())
					&& location.distance(bleedingLocation) <= 2D) {
				e.setCancelled(true);
				return;
			}
		}
	}
}
