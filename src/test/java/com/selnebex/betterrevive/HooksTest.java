/*
 * Checks that the AdvancedEnchantments, ProjectKorra, QualityArmory and CrackShot hooks cancel a
 * bleeding player's abilities, including an ability aimed at that player. Once the hooks are
 * switched off, those actions go through.
 */
package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HooksTest {

	@Test
	void useHooksBlockBleedingPlayers() throws Exception {
		try(TestServer t = new TestServer("NBTAPI", "AdvancedEnchantments", "ProjectKorra", "QualityArmory", "CrackShot")) {
			// S bleeds and H does not, and each action is tried by both players, including H
			// reflecting against S.
			t.config("Options.Hooks.AdvancedEnchantments.Enabled", true).run("join S", "join H", "damage S 30", "ae S dodge", "ae H reflect S", "ae S lifesteal", "ae H dodge",
					"bend S Torrent", "bend H Torrent", "qashoot S ak47", "qashoot H ak47", "csshoot S uzi", "csshoot H uzi");
			// Only AdvancedEnchantments is switched on here, yet all four hooks cancel S's
			// actions, so the other three act without a config change.
			assertTrue(t.printed("dodge of S: cancelled") && t.printed("reflect of H against S: cancelled"));
			assertTrue(t.printed("lifesteal of S: activated") && t.printed("dodge of H: activated"));
			assertTrue(t.printed("Torrent of S: cancelled") && t.printed("Torrent of H: started"));
			assertTrue(t.printed("ak47 of S: cancelled") && t.printed("ak47 of H: shot"));
			assertTrue(t.printed("uzi of S: cancelled") && t.printed("uzi of H: shot"));
			for(String hook : new String[] {"AdvancedEnchantments", "ProjectKorra", "QualityArmory", "CrackShot"})
				t.config("Options.Hooks." + hook + ".Enabled", false);
			// mark limits the counts to these reruns, in which all four of S's actions go through
			// with every hook off.
			t.mark().run("ae S dodge", "bend S Torrent", "qashoot S ak47", "csshoot S uzi");
			assertEquals(0, t.count("cancelled"));
			assertEquals(4, t.count(" of S: "));
		}
	}
}
