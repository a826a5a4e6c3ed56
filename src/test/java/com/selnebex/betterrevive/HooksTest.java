package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Rabbit;
import org.junit.jupiter.api.Test;

import me.clip.placeholderapi.PlaceholderAPI;

class HooksTest {

	@Test
	void placeholdersAnswerStatusAndTimes() throws Exception {
		try(TestServer t = new TestServer("NBTAPI", "PlaceholderAPI")) {
			String all = "%betterrevive_status%|%betterrevive_status_watch%|%betterrevive_STATUS_FORMAT%|%betterrevive_version%";
			t.run("join Steve", "join Alex");
			assertEquals("Alive|Alive|Alive|1.0.0", PlaceholderAPI.setPlaceholders(t.player("Steve"), all));
			t.run("damage Steve 30", "wait 20");
			assertEquals("Bleeding|Bleeding (00:59)|Bleeding (59 seconds)|1.0.0", PlaceholderAPI.setPlaceholders(t.player("Steve"), all));
			t.run("interact Alex Steve", "papi Steve " + all);
			assertTrue(t.printed("[PlaceholderAPI] Reviving|Reviving (00:05)|Reviving (5 seconds)|1.0.0"));
		}
	}

	@Test
	void worldGuardFlagDecidesBleeding() throws Exception {
		try(TestServer t = new TestServer("NBTAPI", "WorldGuard")) {
			t.run("region spawn -20 0 -20 20 200 20", "flag spawn can-bleed deny", "join A", "damage A 30",
					"flag spawn can-bleed allow", "join B", "damage B 30", "flag spawn can-bleed none", "join C", "damage C 30");
			t.config("Options.WorldGuard.Default-flag", false);
			t.run("join D", "damage D 30", "join E", "move E 100 65 100", "damage E 30", "flag spawn pvp allow", "join F", "damage F 30");
			assertTrue(t.player("A").isDead() && t.player("D").isDead() && t.player("F").isDead());
			assertTrue(t.bleeding("B") && t.bleeding("C") && t.bleeding("E"));
		}
	}

	@Test
	void fixRemovesOnlyLeftoverRabbits() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			t.config("Options.Bleeding.Mode.Type", 1);
			t.run("summon rabbit 5 65 5 {Invulnerable:1,NoAI:1,Silent:1}", "summon rabbit 6 65 6", "join Steve", "damage Steve 30", "betterrevive fix");
			assertTrue(t.printed("Successfully removed 1 bugged rabbits"));
			Rabbit seat = t.plugin().getBleedingMap().get(t.player("Steve").getUniqueId()).getRabbit();
			assertFalse(seat.isDead());
			assertEquals(2, t.player("Steve").getWorld().getEntitiesByClass(Rabbit.class).size());
		}
	}

	@Test
	void useHooksBlockBleedingPlayers() throws Exception {
		try(TestServer t = new TestServer("NBTAPI", "AdvancedEnchantments", "ProjectKorra", "QualityArmory", "CrackShot")) {
			t.run("join S", "join H", "damage S 30", "ae S dodge", "ae H reflect S", "ae S lifesteal", "ae H dodge",
					"bend S Torrent", "bend H Torrent", "qashoot S ak47", "qashoot H ak47", "csshoot S uzi", "csshoot H uzi");
			assertTrue(t.printed("dodge of S: cancelled") && t.printed("reflect of H against S: cancelled"));
			assertTrue(t.printed("lifesteal of S: activated") && t.printed("dodge of H: activated"));
			assertTrue(t.printed("Torrent of S: cancelled") && t.printed("Torrent of H: started"));
			assertTrue(t.printed("ak47 of S: cancelled") && t.printed("ak47 of H: shot"));
			assertTrue(t.printed("uzi of S: cancelled") && t.printed("uzi of H: shot"));
			for(String hook : new String[] {"AdvancedEnchantments", "ProjectKorra", "QualityArmory", "CrackShot"})
				t.config("Options.Hooks." + hook + ".Enabled", false);
			t.mark().run("ae S dodge", "bend S Torrent", "qashoot S ak47", "csshoot S uzi");
			assertEquals(0, t.count("cancelled"));
			assertEquals(4, t.count(" of S: "));
		}
	}

	@Test
	void protocolLibFiltersBleedingSounds() throws Exception {
		try(TestServer t = new TestServer("NBTAPI", "ProtocolLib")) {
			t.run("join S", "join N", "playsound ENTITY_PLAYER_SWIM S");
			assertEquals(2, t.count("hears ENTITY_PLAYER_SWIM"));
			t.mark().run("damage S 30", "playsound ENTITY_PLAYER_SWIM S", "playsound ENTITY_PLAYER_SPLASH S", "playsound ENTITY_PLAYER_HURT N");
			assertFalse(t.printed("hears ENTITY_PLAYER_S"));
			assertTrue(t.printed("[N] hears ENTITY_PLAYER_HURT") && t.printed("[S] hears ENTITY_PLAYER_HURT"));
			t.config("Options.Bleeding.Mode.Type", 1);
			t.mark().run("playsound ENTITY_RABBIT_HURT S", "playsound ENTITY_PLAYER_SWIM S", "move N 50 65 50", "playsound ENTITY_RABBIT_HURT N");
			assertTrue(t.count("hears ENTITY_RABBIT_HURT") == 1 && t.printed("[N] hears ENTITY_RABBIT_HURT"));
			assertEquals(2, t.count("hears ENTITY_PLAYER_SWIM"));
		}
	}
}
