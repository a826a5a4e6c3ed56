/*
 * Checks revives end to end: a completed revive, with its progress titles, PlayerReviveEvent and
 * restored state; the cases where a revive is refused or stops; and finishing off a bleeding
 * player.
 */
package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.*;

import com.selnebex.betterrevive.api.events.PlayerReviveEvent;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class ReviveTest {

	@Test
	void revivesByHoldingRightClick() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			// Collects every PlayerReviveEvent, so the test can count revives and read their
			// reason and savior.
			List<PlayerReviveEvent> events = new ArrayList<>();
			t.server.getPluginManager().registerEvents(new Listener() {
				@EventHandler public void revive(PlayerReviveEvent e) { events.add(e); }
			}, t.plugin());
			// Setting the two colour codes to brackets makes the progress bar's split readable.
			// [||||] is 4 completed bars out of 20, and 16 remaining bars follow.
			t.config("Messages.Reviving.Color-completed", "[").config("Messages.Reviving.Color-remaining", "]");
			t.run("join Steve", "join Alex", "damage Steve 30", "interact Alex Steve 40", "wait 30");
			assertTrue(t.printed("[Alex] title: [||||]|||||||||||||||| | subtitle: Reviving Steve..") && t.printed("[Steve] title: [||||]||||||||||||||||"));
			// The two waits add up to 101 ticks, one more than five seconds at 20 ticks per
			// second. After them exactly one INTERACT revive by Alex has fired.
			t.run("wait 71");
			assertEquals(1, events.size());
			assertEquals(PlayerReviveEvent.Reason.INTERACT, events.get(0).getReason());
			assertEquals(t.player("Alex"), events.get(0).getSavior());
			assertTrue(t.printed("[Alex] title: Revived! | subtitle: You revived Steve") && t.printed("[Steve] title: Revived! | subtitle: You were revived by Alex") && t.printed("Steve was revived by Alex!"));
			// Steve comes back with 5 health, leaves the bleeding map and is no longer swimming.
			assertEquals(5, t.player("Steve").getHealth());
			assertFalse(t.bleeding("Steve") || t.player("Steve").isSwimming());
			assertTrue(t.printed("[Steve] sees AIR at 0,66,0"));
			// After 60 ticks, Steve bleeds again under mode 1 and is revived once more with the
			// seat argument, which makes a second event.
			t.config("Options.Bleeding.Mode.Type", 1).run("wait 60", "damage Steve 30", "interact Alex Steve 40 seat", "wait 101");
			assertEquals(2, events.size());
			assertFalse(t.bleeding("Steve"));
		}
	}

	@Test
	void refusesRevives() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			// Alex is already reviving Steve, so Bob is refused.
			t.run("join Steve", "join Alex", "join Bob", "join Carl", "damage Steve 30", "interact Alex Steve 5", "interact Bob Steve");
			assertTrue(t.printed("[Bob] " + t.plugin().messages.revivingAlreadyReviving));
			// These ticks run at real pace, because the click timer reads the wall clock. After
			// the three seconds, Alex has stopped and Steve is no longer being revived.
			t.realTicks(60);
			assertTrue(t.printed("[Alex] You stopped reviving Steve."));
			assertTrue(t.bleeding("Steve") && !t.plugin().getBleedingMap().get(t.player("Steve").getUniqueId()).isBeingRevived());
			// Once a revive permission is required, Carl is refused, and Bob, now bleeding
			// himself, is refused as well. Steve keeps bleeding throughout.
			t.config("Permissions.Revive", "betterrevive.revive").run("interact Carl Steve", "damage Bob 30", "interact Bob Steve");
			assertTrue(t.printed("[Carl] " + t.plugin().messages.reviveNoPermission));
			assertTrue(t.printed("[Bob] " + t.plugin().messages.revivingYouAreBleeding));
			assertTrue(t.bleeding("Steve"));
		}
	}

	@Test
	void finishesOffBleedingPlayers() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			// Finish-off lets attacks hurt a bleeding player. The entity-target switch is off, so
			// the zombie's targeting of Steve never shows.
			t.config("Options.Finish-off.Enabled", true).config("Options.Finish-off.Entity-target-player.Enabled", false);
			t.run("join Steve", "join Alex", "damage Steve 30", "target Steve", "damage Steve 10 entity_attack Alex");
			assertFalse(t.printed("Zombie targets Steve"));
			// Alex's 10-damage hit leaves Steve still bleeding, and both players see his remaining
			// health on the action bar.
			assertTrue(t.printed("[Steve] action bar: Remaining health: 15.0/20") && t.printed("[Alex] action bar: Steve's health: 15.0/20"));
			assertTrue(t.bleeding("Steve") && !t.player("Steve").isDead());
			// A 30-damage hit finishes Steve off, so he is dead and no longer in the bleeding map.
			t.run("damage Steve 30 entity_attack Alex");
			assertTrue(t.player("Steve").isDead() && !t.bleeding("Steve"));
		}
	}
}
