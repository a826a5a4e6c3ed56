/*
 * Checks what happens when a bleeding player or a reviver disconnects, driving a TestServer with
 * console lines and reading the plugin's bleeding map and printed output.
 */
package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

import com.selnebex.betterrevive.api.events.PlayerBledOutEvent;

class DeathTest {

	@Test
	void bleedingPlayerWhoQuitsDies() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			// Collects the reason of each PlayerBledOutEvent, so the test can check that a quit
			// fires exactly one, with DISCONNECT.
			List<PlayerBledOutEvent.Reason> reasons = new ArrayList<>();
			t.server.getPluginManager().registerEvents(new Listener() {
				@EventHandler
				public void on(PlayerBledOutEvent e) { reasons.add(e.getReason()); }
			}, t.plugin());
			t.run("join Steve", "join Alex", "damage Steve 30");
			Player steve = t.player("Steve");
			t.run("quit Steve");
			assertTrue(steve.isDead());
			// Alex, still online, gets the first bleedingDisconnected line with {PLAYER} filled
			// in, and no death or bled-out broadcast follows.
			assertTrue(t.printed("[Alex] " + t.plugin().messages.bleedingDisconnected.get(0).replace("{PLAYER}", "Steve")));
			assertFalse(t.printed("Steve died") || t.printed("Steve bled"));
			assertEquals(List.of(PlayerBledOutEvent.Reason.DISCONNECT), reasons);
			assertTrue(t.plugin().getBleedingMap().isEmpty());
		}
	}

	@Test
	void saviorLeavesOrTargetLeaves() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			// Alex starts reviving and then quits, and the 120-tick wait shows that Steve keeps
			// bleeding with no savior instead of being revived.
			t.run("join Steve", "join Alex", "join Bob", "damage Steve 30", "interact Alex Steve", "quit Alex", "wait 120");
			assertTrue(t.bleeding("Steve"));
			assertNull(t.plugin().getBleedingMap().get(t.player("Steve").getUniqueId()).getSavior());
			// With Bob reviving, this time the target leaves, and Bob is told so.
			t.run("interact Bob Steve", "quit Steve");
			assertTrue(t.printed("[Bob] " + t.plugin().messages.revivingTargetLeft));
		}
	}
}
