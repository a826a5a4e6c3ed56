// Stand-in server (not the real server): the console. Prints what players see and hear (colour codes stripped),
// keeps every printed line for tests, and holds the console verbs that hook stand-ins add.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public final class Console {
	/** Verbs of the hook stand-ins: the words after the verb are passed on. */
	public static final Map<String, Consumer<String[]>> VERBS = new ConcurrentHashMap<>();
	private static final List<String> OUTPUT = Collections.synchronizedList(new ArrayList<>());

	public interface SoundPacket {
		/** Returns true when the player hears the sound. */
		boolean send(Player to, Sound sound, Location at);
	}

	public static SoundPacket soundPacket = (to, sound, at) -> true;

	private Console() {}

	public static void print(String line) {
		String plain = ChatColor.stripColor(line);
		OUTPUT.add(plain);
		System.out.println(plain);
	}

	/** Every line printed since the last clear. */
	public static List<String> output() {
		synchronized (OUTPUT) {
			return new ArrayList<>(OUTPUT);
		}
	}

	public static void clear() {
		OUTPUT.clear();
		VERBS.clear();
		soundPacket = (to, sound, at) -> true;
	}
}
