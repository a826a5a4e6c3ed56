/*
 * Checks that, with ProtocolLib loaded, the plugin filters sounds made at a bleeding player, and
 * that what it filters depends on the bleeding mode.
 */
package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProtocolLibTest {

	@Test
	void protocolLibFiltersBleedingSounds() throws Exception {
		try(TestServer t = new TestServer("NBTAPI", "ProtocolLib")) {
			t.run("join S", "join N", "damage S 30", "playsound ENTITY_PLAYER_SWIM S", "playsound ENTITY_PLAYER_SPLASH S", "playsound ENTITY_PLAYER_HURT N");
			// This text matches both SWIM and SPLASH, so neither sound played at bleeding S
			// reached anyone. The hurt sound played at N reached both players.
			assertFalse(t.printed("hears ENTITY_PLAYER_S"));
			assertTrue(t.printed("[N] hears ENTITY_PLAYER_HURT") && t.printed("[S] hears ENTITY_PLAYER_HURT"));
			t.config("Options.Bleeding.Mode.Type", 1);
			t.mark().run("playsound ENTITY_RABBIT_HURT S", "playsound ENTITY_PLAYER_SWIM S", "move N 50 65 50", "playsound ENTITY_RABBIT_HURT N");
			// In mode 1 only one rabbit hurt line is printed, and it is N's. Both swim lines get
			// through, so the swim filter is off in this mode.
			assertTrue(t.count("hears ENTITY_RABBIT_HURT") == 1 && t.printed("[N] hears ENTITY_RABBIT_HURT"));
			assertEquals(2, t.count("hears ENTITY_PLAYER_SWIM"));
		}
	}
}
