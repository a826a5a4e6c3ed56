/*
 * Checks that the WorldGuard can-bleed flag decides whether a downed player bleeds or dies, and
 * how Default-flag applies when the flag is unset.
 */
package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WorldGuardTest {

	@Test
	void worldGuardFlagDecidesBleeding() throws Exception {
		try(TestServer t = new TestServer("NBTAPI", "WorldGuard")) {
			// Players join inside the region. The deny flag kills A, while allow and an unset flag
			// let B and C bleed.
			t.run("region spawn -20 0 -20 20 200 20", "flag spawn can-bleed deny", "join A", "damage A 30",
					"flag spawn can-bleed allow", "join B", "damage B 30", "flag spawn can-bleed none", "join C", "damage C 30");
			t.config("Options.WorldGuard.Default-flag", false);
			// With Default-flag false, the unset flag kills D and F, and the pvp flag does not
			// change that. E, outside the region, still bleeds.
			t.run("join D", "damage D 30", "join E", "move E 100 65 100", "damage E 30", "flag spawn pvp allow", "join F", "damage F 30");
			assertTrue(t.player("A").isDead() && t.player("D").isDead() && t.player("F").isDead());
			assertTrue(t.bleeding("B") && t.bleeding("C") && t.bleeding("E"));
		}
	}
}
