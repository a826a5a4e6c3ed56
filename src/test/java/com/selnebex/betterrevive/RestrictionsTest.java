/*
 * Checks that the Options.Block switches cancel a bleeding player's actions, that each switch can
 * be turned off on its own, and which commands a bleeding player may still run.
 */
package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RestrictionsTest {

	@Test
	void actionsBlockedWhileBleedingUnlessSwitchedOff() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			t.config("Options.Block.Chat", true).run("join Steve", "join Alex", "damage Steve 30");
			String chat = "[Steve] " + t.plugin().messages.bleedingCannotChat;
			// Each row holds the Options.Block key, the console line with %s for the player, and
			// the event whose cancellation is printed. Place-break covers both placing and
			// breaking.
			String[][] acts = {{"Place-break", "place %s stone 2 70 2", "BlockPlace"}, {"Place-break", "break %s 2 65 2", "BlockBreak"},
					{"Chat", "chat %s hi", "AsyncPlayerChat"}, {"Consume", "consume %s", "PlayerItemConsume"}, {"Drop", "drop %s", "PlayerDropItem"},
					{"Pick", "pickup %s stone", "EntityPickupItem"}, {"Interact", "use %s", "PlayerInteract"},
					{"Interact-at-entity", "interact %s Alex", "PlayerInteractAtEntity"}};
			for(String[] a : acts) {
				for(String p : new String[] {"Steve", "Alex"}) {
					// Bread is held first, so that consume, drop and use have an item to work on.
					// mark limits the check to this action's output.
					t.mark().run("hold " + p + " bread", a[1].formatted(p));
					// Only bleeding Steve's action is cancelled, and only his chat brings the
					// cannot-chat message.
					assertEquals(p.equals("Steve"), t.printed(a[2] + "Event cancelled"), p + ": " + a[1]);
					assertEquals(p.equals("Steve") && a[0].equals("Chat"), t.printed(chat));
				}
			}
			for(String[] a : acts) {
				// Each key is switched off on its own and switched back on afterwards, so every
				// row starts with all blocks on.
				t.config("Options.Block." + a[0], false).mark().run("hold Steve bread", a[1].formatted("Steve"));
				assertFalse(t.printed("cancelled"), a[1]);
				t.config("Options.Block." + a[0], true);
			}
			// None of the blocked actions ends Steve's bleeding.
			assertTrue(t.bleeding("Steve"));
		}
	}

	@Test
	void whitelistedAndGiveUpCommandsRunWhileBleeding() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			// A message command is not cancelled while bleeding, but the plugin's own main command
			// is.
			t.run("join Steve", "damage Steve 30").mark().run("cmd Steve Msg Alex hi");
			assertFalse(t.printed("cancelled"));
			t.run("cmd Steve betterrevive");
			assertTrue(t.printed("PlayerCommandPreprocessEvent cancelled"));
			for(String giveUp : new String[] {"giveup", "giveupwithlife"}) {
				// Both give-up commands kill Steve. Respawning and damaging him again puts him
				// back into bleeding for the next command.
				t.run("cmd Steve " + giveUp);
				assertTrue(t.player("Steve").isDead(), giveUp);
				t.run("respawn Steve", "damage Steve 30");
			}
			assertTrue(t.bleeding("Steve"));
		}
	}
}
