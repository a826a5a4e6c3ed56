/*
 * Integration tests of BetterReviveAPI on a TestServer with NBTAPI loaded. One test drives the
 * bleed, revive and give-up calls, checking their return values and the reason each fired event
 * carries. The other checks which SafeLocationCalculator places the rabbit seat of mode 1 as
 * calculators are registered and unregistered.
 */
package com.selnebex.betterrevive;

import static com.selnebex.betterrevive.api.BetterReviveAPI.*;
import static org.junit.jupiter.api.Assertions.*;

import com.selnebex.betterrevive.api.events.*;
import com.selnebex.betterrevive.others.SafeLocationCalculator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

class ApiTest {

	@Test
	void callsAndEventsWithReasons() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			List<String> events = new ArrayList<>();
			t.server.getPluginManager().registerEvents(new Listener() {
				@EventHandler void a(PlayerBleedEvent e) { events.add("bleed " + e.getReason()); }
				@EventHandler void b(PlayerReviveEvent e) { events.add("revive " + e.getReason()); }
				@EventHandler void c(PlayerGiveUpEvent e) { events.add("giveup " + e.getReason()); }
				@EventHandler void d(PlayerBledOutEvent e) { events.add("bledout " + e.getReason()); }
			}, t.plugin());
			t.run("join Steve", "join Alex");
			Player steve = t.player("Steve"), alex = t.player("Alex");
			assertTrue(bleedPlayer(steve));
			// A second bleed on a player who is already bleeding returns false and fires no second
			// event, as the event list at the end confirms.
			assertFalse(bleedPlayer(steve));
			assertTrue(isBleeding(steve) && !isBeingRevived(steve) && !isReviving(steve, alex));
			// When Alex interacts with Steve a revive starts, so isReviving is true for Alex as
			// the reviver and false for Steve himself.
			t.run("interact Alex Steve");
			assertTrue(isBeingRevived(steve) && isReviving(steve, alex) && !isReviving(steve, steve));
			assertTrue(revivePlayer(steve));
			// Once Steve is revived, each call on him fails and records no event.
			assertFalse(isBleeding(steve) || revivePlayer(steve) || giveUp(steve));
			// 30 damage is lethal, so Steve bleeds again with reason DAMAGE; giving up by UUID
			// then kills him, and the expected list has no bled-out entry.
			t.run("damage Steve 30");
			assertTrue(giveUp(steve.getUniqueId()) && steve.isDead());
			assertEquals(List.of("bleed API", "revive API", "bleed DAMAGE", "giveup API"), events);
		}
	}

	@Test
	void registeredSafeLocationCalculatorUntilUnregistered() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			Plugin hook = t.server.getPluginManager().getPlugin("NBTAPI");
			t.config("Options.Bleeding.Mode.Type", 1).run("join Steve");
			Player steve = t.player("Steve");
			registerSafeLocationCalculator(new SafeLocationCalculator(hook) {
				public Location getSafeBlock(Player player) { return player.getLocation().add(3, 0, 3); }
			});
			Location at = steve.getLocation();
			bleedPlayer(steve);
			Location rabbit = t.plugin().getBleedingMap().get(steve.getUniqueId()).getRabbit().getLocation();
			// The custom calculator returns a spot 3 blocks off in x and z, and the rabbit stands
			// half a block lower than that spot.
			assertArrayEquals(new double[] {at.getX() + 3, at.getY() - 0.5, at.getZ() + 3}, new double[] {rabbit.getX(), rabbit.getY(), rabbit.getZ()});
			revivePlayer(steve);
			// Unregistering under the main plugin leaves the hook's calculator in place, as the
			// next +3 check shows; only unregistering under the hook removes it.
			unregisterSafeLocationCalculator(t.plugin());
			at = steve.getLocation();
			bleedPlayer(steve);
			assertEquals(at.getX() + 3, t.plugin().getBleedingMap().get(steve.getUniqueId()).getRabbit().getLocation().getX());
			revivePlayer(steve);
			unregisterSafeLocationCalculator(hook);
			// With the hook gone, the default search runs. From 10.2, 100, 10.7 it centres on
			// block 10, giving 10.5 and 10.5, and the seat at 64.5 is again half a block under the
			// free block it found.
			t.run("move Steve 10.2 100 10.7");
			bleedPlayer(steve);
			rabbit = t.plugin().getBleedingMap().get(steve.getUniqueId()).getRabbit().getLocation();
			assertArrayEquals(new double[] {10.5, 64.5, 10.5}, new double[] {rabbit.getX(), rabbit.getY(), rabbit.getZ()});
		}
	}
}
