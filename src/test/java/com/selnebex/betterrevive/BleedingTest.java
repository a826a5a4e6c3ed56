/*
 * End-to-end bleeding tests on a TestServer. Each test starts a server with a listener that
 * records bleed and bled-out reasons and cancels all damage to a player named C. The tests then
 * check entering the bleeding state, the countdown to death, the cases where no bleeding may
 * start, and how the pose and health are held.
 */
package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.*;

import com.selnebex.betterrevive.api.events.PlayerBleedEvent;
import com.selnebex.betterrevive.api.events.PlayerBledOutEvent;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Rabbit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class BleedingTest {
	/**
	 * JUnit makes a fresh instance for each test method, so each test starts with an empty list.
	 */
	final List<Object> events = new ArrayList<>();

	TestServer start() throws Exception {
		TestServer t = new TestServer("NBTAPI");
		t.server.getPluginManager().registerEvents(new Listener() {
			@EventHandler public void bleed(PlayerBleedEvent e) { events.add(e.getReason()); }
			@EventHandler public void out(PlayerBledOutEvent e) { events.add(e.getReason()); }
			// LOW priority runs before handlers at the default NORMAL priority, so C's damage is
			// already cancelled when those see it.
			@EventHandler(priority = EventPriority.LOW) public void cancel(EntityDamageEvent e) { e.setCancelled(e.getEntity().getName().equals("C")); }
		}, t.plugin());
		return t;
	}

	@Test
	void bleedsOnLethalDamage() throws Exception {
		try(TestServer t = start()) {
			// The lethal hit is cancelled and Steve is left at 0.5 health instead of dying.
			t.run("join Steve", "damage Steve 30");
			assertTrue(t.bleeding("Steve") && t.printed("[Steve] damage (CUSTOM) cancelled"));
			assertEquals(0.5, t.player("Steve").getHealth());
			assertTrue(t.player("Steve").hasPotionEffect(PotionEffectType.CONFUSION) && t.player("Steve").isSwimming());
			assertTrue(t.printed("Steve is bleeding! Hold right-click") && t.printed("[Steve] sees BARRIER at 0,66,0"));
			assertEquals(List.of(PlayerBleedEvent.Reason.DAMAGE), events);
		}
	}

	@Test
	void countsDownAndBleedsOut() throws Exception {
		try(TestServer t = start()) {
			t.config("Options.Bleeding.Time", 6).run("join Steve", "damage Steve 30", "wait 1");
			// Health is raised to 4 during bleeding; after the next wait it is back at 0.5, so the
			// plugin keeps holding it there.
			t.player("Steve").setHealth(4);
			t.run("wait 40");
			assertEquals(0.5, t.player("Steve").getHealth());
			// The subtitle prefix 00:0 matches any time under ten seconds, and exactly three such
			// titles are expected by this point.
			assertEquals(3, t.count("[Steve] title: YOU ARE BLEEDING | subtitle: 00:0"));
			assertTrue(t.printed("[Steve] action bar: Time left: 00:04") && t.printed("[Steve] hears BLOCK_STONE_BUTTON_CLICK_ON"));
			t.run("wait 100");
			assertTrue(t.player("Steve").isDead() && !t.bleeding("Steve"));
			assertTrue(t.output().contains("Steve bled until death..") || t.output().contains("Steve died after bleeding.."));
			// Index 0 holds the DAMAGE bleed, so index 1 is the bled-out reason.
			assertEquals(PlayerBledOutEvent.Reason.BLEEDING, events.get(1));
		}
	}

	@Test
	void bleedsOnlyWhereTheRulesAllow() throws Exception {
		try(TestServer t = start()) {
			t.run("join A", "join B", "join C", "join D", "join E", "join F", "join G");
			t.player("B").setMetadata("NPC", new FixedMetadataValue(t.plugin(), true));
			// A takes void damage, B carries NPC metadata, C's damage is cancelled, D holds a
			// totem, E has absorption, and F takes only 5 damage.
			t.run("damage A 30 void", "damage B 30", "damage C 30", "hold D totem_of_undying", "damage D 30",
					"effect E ABSORPTION 60 3", "damage E 30", "damage F 5");
			// ABSORPTION amplifier 3 gives 16 absorption points, so E's 30 damage takes 14 from 20
			// and leaves 6. F loses 5 of 20, which is not lethal.
			assertTrue(t.player("A").isDead() && t.player("B").isDead() && t.player("D").isDead());
			assertEquals(20, t.player("C").getHealth());
			assertEquals(6, t.player("E").getHealth());
			assertEquals(15, t.player("F").getHealth());
			// After the world mode is switched to BLACKLIST, lethal damage kills G outright.
			t.config("Options.Worlds.Mode", "BLACKLIST").run("damage G 30");
			assertTrue(t.player("G").isDead());
			// None of these players fired a bleed event or left an entry in the bleeding map.
			assertTrue(events.isEmpty() && t.plugin().getBleedingMap().isEmpty());
		}
	}

	@Test
	void holdsThePoseAndHealth() throws Exception {
		try(TestServer t = start()) {
			t.run("join Steve", "damage Steve 30", "wait 30");
			assertTrue(t.player("Steve").isSwimming());
			// A satiation regain during bleeding is cancelled, so health cannot climb back.
			EntityRegainHealthEvent regain = new EntityRegainHealthEvent(t.player("Steve"), 1, RegainReason.SATIATED);
			t.server.getPluginManager().callEvent(regain);
			assertTrue(regain.isCancelled());
			// The mode is set before Alex joins and bleeds. Sneaking would dismount him, but the
			// dismount event is cancelled, so he stays on the rabbit.
			t.config("Options.Bleeding.Mode.Type", 1).run("join Alex", "damage Alex 30", "sneak Alex", "wait 30");
			assertTrue(t.player("Alex").getVehicle() instanceof Rabbit && t.printed("EntityDismountEvent cancelled"));
			// In mode 3, Bob is held in a glide.
			t.config("Options.Bleeding.Mode.Type", 3).run("join Bob", "damage Bob 30", "wait 30");
			assertTrue(t.player("Bob").isGliding());
		}
	}
}
