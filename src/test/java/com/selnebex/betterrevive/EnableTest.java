/*
 * Checks start-up with NBTAPI present: the config file is written, no third-party hook is
 * reported, the help commands answer, and stopping the server kills anyone still bleeding. It also
 * checks that old config keys are moved to their new paths.
 */
package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnableTest {

	@Test
	void enablesWithNbtApiAndKillsBleedingPlayersOnStop() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			assertTrue(t.plugin().isEnabled());
			assertTrue(new File(t.root, "plugins/BetterRevive/config.yml").isFile());
			assertTrue(t.printed("Running plugin BetterRevive"));
			assertFalse(t.printed("AdvancedEnchantments was detected") || t.printed("Factions hook is enabled"));
			t.run("join Steve", "betterrevive", "brevive", "giveupwithlife Steve");
			// The betterrevive and brevive lines each print help that holds the reload usage once,
			// which gives a count of 2.
			assertEquals(2, t.count("/betterrevive reload"));
			// Run from the console on a player who is not bleeding, giveupwithlife only prints the
			// not-bleeding message.
			assertTrue(t.printed(t.plugin().messages.giveUpTargetNotBleeding));
			t.run("damage Steve 30");
			assertTrue(t.bleeding("Steve"));
			// Closing inside the block stops the server, so the kill on disable can be checked
			// here. The automatic close at the end then does nothing, because close stops the
			// server only once.
			t.close();
			assertTrue(t.player("Steve").isDead());
			assertTrue(t.printed("Plugin has been disabled!"));
		}
	}

	@Test
	void migratesOldConfigKeys() throws Exception {
		// The old layout has flat Bleeding-time and Revive-time keys and a scalar Bleeding.Mode.
		// Each must move under the nested paths checked below, and the old keys must be removed.
		String old = "Options:\n  Bleeding-time: 90\n  Revive-time: 7\n  Bleeding:\n    Mode: 3\n";
		try(TestServer t = TestServer.withConfigFile(old, "NBTAPI")) {
			YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(t.root, "plugins/BetterRevive/config.yml"));
			assertEquals(90, config.getInt("Options.Bleeding.Time"));
			assertEquals(7, config.getInt("Options.Revive.Time"));
			assertEquals(3, config.getInt("Options.Bleeding.Mode.Type"));
			assertFalse(config.contains("Options.Bleeding-time") || config.contains("Options.Revive-time"));
			// The plugin's loaded fields take the migrated values, 90 and 3.
			assertEquals(90, t.plugin().bleedingTime);
			assertEquals(3, t.plugin().bleedingMode);
		}
	}
}
