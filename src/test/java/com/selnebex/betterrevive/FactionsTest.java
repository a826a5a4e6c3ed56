package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class FactionsTest {

	/**
	 * Reads who is reviving the named bleeding player, and throws if that player is not in the
	 * bleeding map.
	 */
	private static Player savior(TestServer t, String name) {
		return t.plugin().getBleedingMap().get(t.player(name).getUniqueId()).getSavior();
	}

	@Test
	void revivesOnlyOwnFactionOrAlliesThroughEachFactionsPlugin() throws Exception {
		// The same scenario runs once for each faction plugin, each time on a fresh server.
		for(String plugin : new String[] {"FactionsX", "Factions", "MedievalFactions"}) {
			try(TestServer t = new TestServer("NBTAPI", plugin)) {
				t.config("Options.Hooks.Factions.Enabled", true);
				for(String p : "V W X M O L".split(" ")) t.run("join " + p);
				// V, W, X and M are red, O is blue, L is green, and red is allied with green. V, W
				// and X then start bleeding.
				t.run("faction V red", "faction W red", "faction X red", "faction M red", "faction O blue", "faction L green", "ally red green",
						"damage V 30", "damage W 30", "damage X 30", "interact O V", "interact L V");
				// O's faction has no tie to red, so O is refused, while L, an ally, becomes V's
				// savior.
				assertTrue(t.printed("[O] " + t.plugin().messages.revivingCanOnlyReviveSameFactionOrAlly));
				assertEquals(t.player("L"), savior(t, "V"));
				// Once allies are no longer allowed, L is refused for W, and the message drops the
				// ally wording.
				t.config("Options.Hooks.Factions.Allow-ally", false);
				t.run("interact L W");
				assertTrue(t.printed("[L] " + t.plugin().messages.revivingCanOnlyReviveSameFaction));
				assertNull(savior(t, "W"));
				// M shares W's faction, while O gets through only by the bypass permission.
				t.run("interact M W", "perm O " + t.plugin().permissions.reviveFactionsBypassPermission + " true", "interact O X");
				assertEquals(t.player("M"), savior(t, "W"));
				assertEquals(t.player("O"), savior(t, "X"));
			}
		}
		// The hook is switched on here, but no faction plugin is loaded, so a warning is printed
		// and no factions hook is kept.
		try(TestServer t = new TestServer("NBTAPI")) {
			t.config("Options.Hooks.Factions.Enabled", true);
			assertTrue(t.printed("Factions hook is enabled but couldn't find any supported faction plugin"));
			assertNull(t.plugin().factions);
		}
	}
}
