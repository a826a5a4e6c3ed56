/*
 * Command tests on a TestServer with NBTAPI. They cover give-up for self, for others and from the
 * console, including a cancelled give-up event. They also cover help lists and location details
 * chosen by permission, revive, revive-all, fix, paste, tab completion, invalid targets and
 * missing permissions, and a give-up command renamed in a rewritten config. Expected messages are
 * taken from the plugin's loaded Messages fields, so the assertions follow changes to the message
 * text.
 */
package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.*;

import com.selnebex.betterrevive.api.events.PlayerGiveUpEvent;
import com.selnebex.betterrevive.others.Messages;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Rabbit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class CommandsTest {

	@Test
	void giveUpSelfOthersConsoleAndCancelled() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			Messages m = t.plugin().messages;
			// The first giveup comes before Steve bleeds and only gets the not-bleeding message;
			// the second comes during bleeding and kills him.
			t.run("join Steve", "join Alex", "cmd Steve giveup", "damage Steve 30", "cmd Steve giveup");
			assertTrue(t.printed("[Steve] " + m.giveUpYouAreNotBleeding));
			assertTrue(t.player("Steve").isDead());
			// Without the others permission, Alex's targeted giveup gets the self not-bleeding
			// message, and Steve keeps bleeding.
			t.run("respawn Steve", "damage Steve 30", "cmd Alex giveup Steve");
			assertTrue(t.printed("[Alex] " + m.giveUpYouAreNotBleeding) && t.bleeding("Steve"));
			// Once Alex has the permission, the alias giveupwithlife works on Steve. The console's
			// bare giveup has no target and prints its refusal.
			t.run("perm Alex betterrevive.giveup.others true", "cmd Alex giveupwithlife Steve", "giveup");
			assertTrue(t.player("Steve").isDead() && t.printed("[Alex] " + m.giveUpTargetGaveUp.replace("{TARGET}", "Steve")));
			assertTrue(t.printed("Console cannot give up"));
			t.server.getPluginManager().registerEvents(new Listener() {
				@EventHandler
				void on(PlayerGiveUpEvent e) { e.setCancelled(true); }
			}, t.plugin());
			// With every PlayerGiveUpEvent cancelled, both the console's targeted giveup and
			// Steve's own leave him bleeding, and each prints its own cancelled message.
			t.run("respawn Steve", "damage Steve 30", "giveup Steve", "cmd Steve giveup");
			assertTrue(t.bleeding("Steve") && t.printed(m.giveUpOtherCancelled) && t.printed("[Steve] " + m.giveUpSelfCancelled));
		}
	}

	@Test
	void helpListsByAdminPermission() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			Messages m = t.plugin().messages;
			t.run("join Alex", "cmd Alex betterrevive");
			// A non-op sees user help and none of the admin help; after op, the admin list
			// appears.
			assertTrue(t.printed("[Alex] " + m.userHelpList.get(1)) && !t.printed(m.adminHelpList.get(0)));
			t.run("op Alex", "cmd Alex betterrevive help");
			assertTrue(t.printed("[Alex] " + m.adminHelpList.get(0)));
		}
	}

	@Test
	void bleedingAndCheckShowLocationByPermission() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			Messages m = t.plugin().messages;
			t.run("join Steve", "join Alex", "betterrevive bleeding", "betterrevive check Steve");
			assertTrue(t.printed(m.commandsBleedingNoPlayersBleeding) && t.printed(m.commandsCheckNotBleeding));
			t.run("damage Steve 30", "perm Alex betterrevive.bleeding true");
			t.mark().run("cmd Alex betterrevive bleeding", "cmd Alex betterrevive check Steve");
			// Alex, who has only the bleeding permission, sees names and the default 01:00 but no
			// location. The console's listing and check add the world and block coordinates.
			assertTrue(t.printed("[Alex] Bleeding players: 1") && t.printed("[Alex] - Steve (01:00)"));
			assertTrue(t.printed("[Alex] Steve is bleeding, 01:00 left.") && !t.printed(" at world"));
			t.run("betterrevive bleeding", "betterrevive check Steve");
			assertTrue(t.printed("- Steve (01:00) at world 0 65 0") && t.printed("Steve is bleeding, 01:00 left at world 0 65 0."));
		}
	}

	@Test
	void reviveAndReviveAll() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			Messages m = t.plugin().messages;
			t.run("join Steve", "join Alex", "damage Steve 30", "betterrevive revive Steve");
			assertFalse(t.bleeding("Steve"));
			// A revive by command sets health to the plugin's reviveHealth value.
			assertEquals(t.plugin().reviveHealth, t.player("Steve").getHealth());
			assertTrue(t.printed(m.commandsReviveTargetRevived.replace("{TARGET}", "Steve")));
			// Reviving Steve when he isn't bleeding gives the not-bleeding message; reviveall then
			// revives both and reports 2 as {AMOUNT}.
			t.run("betterrevive revive Steve", "damage Steve 30", "damage Alex 30", "betterrevive reviveall");
			assertTrue(t.printed(m.commandsReviveNotBleeding) && t.printed(m.commandsReviveAllRevivedAll.replace("{AMOUNT}", "2")));
			assertFalse(t.bleeding("Steve") || t.bleeding("Alex"));
			// With nobody bleeding, reviveall gives its own empty-case message.
			t.run("betterrevive reviveall");
			assertTrue(t.printed(m.commandsReviveAllNotBleeding));
		}
	}

	@Test
	void fixRemovesOnlyLeftoverRabbits() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			t.config("Options.Bleeding.Mode.Type", 1);
			// Of the two rabbits placed beforehand, only the invulnerable, AI-less, silent one is
			// removed; the plain rabbit and Steve's live seat remain, leaving 2.
			t.run("summon rabbit 5 65 5 {Invulnerable:1,NoAI:1,Silent:1}", "summon rabbit 6 65 6", "join Steve", "damage Steve 30", "betterrevive fix");
			assertTrue(t.printed("Successfully removed 1 bugged rabbits"));
			Rabbit seat = t.plugin().getBleedingMap().get(t.player("Steve").getUniqueId()).getRabbit();
			assertFalse(seat.isDead());
			assertEquals(2, t.player("Steve").getWorld().getEntitiesByClass(Rabbit.class).size());
		}
	}

	@Test
	void pastePrintsEncodedReport() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			t.run("betterrevive paste");
			// The report line can appear after the command returns, so the output is polled up to
			// 50 times at 100 ms, about 5 seconds. The line must be digits, at least 40 base64
			// characters, digits and a final A.
			for(int i = 0; i < 50 && t.output().stream().noneMatch(l -> l.matches("\\d+[A-Za-z0-9+/=]{40,}\\d+A")); i++) Thread.sleep(100);
			assertTrue(t.output().stream().anyMatch(l -> l.matches("\\d+[A-Za-z0-9+/=]{40,}\\d+A")));
		}
	}

	@Test
	void tabCompletionForAdminsAndOthers() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			t.run("join Steve", "tab console betterrevive r", "tab Steve betterrevive c", "tab console betterrevive revive S",
					"tab Steve betterrevive revive S", "tab Steve betterrevive check S", "tab Steve giveup S", "tab console giveup S");
			// The console's first-argument list holds all six admin subcommands, while Steve only
			// gets check.
			assertTrue(t.printed("[CONSOLE] tab: [bleeding, revive, reviveall, check, fix, reload]"));
			assertTrue(t.printed("[Steve] tab: [check]"));
			// The console completes Steve after both revive and giveup. Steve gets empty lists
			// after revive and giveup, for which he lacks permission, and his own name only after
			// check.
			assertEquals(2, t.count("[CONSOLE] tab: [Steve]"));
			assertEquals(2, t.count("[Steve] tab: []"));
			assertEquals(1, t.count("[Steve] tab: [Steve]"));
		}
	}

	@Test
	void unknownPlayerAndMissingPermission() throws Exception {
		try(TestServer t = new TestServer("NBTAPI")) {
			Messages m = t.plugin().messages;
			t.run("join Alex", "damage Alex 30", "betterrevive check Bob", "betterrevive revive Bob", "giveup Bob",
					"perm Alex betterrevive.giveup.others true", "cmd Alex giveup Bob");
			// Bob never joined, so check, revive, the console giveup and Alex's permitted giveup
			// each answer with invalidTarget, giving 4.
			assertEquals(4, t.count(m.invalidTarget));
			t.run("join Steve", "cmd Steve betterrevive revive Alex", "cmd Steve betterrevive bleeding");
			// Without permissions, Steve's revive and bleeding subcommands fall back to user help,
			// whose first line is printed twice, and Alex keeps bleeding.
			assertEquals(2, t.count("[Steve] " + m.userHelpList.get(0)));
			assertTrue(t.bleeding("Alex"));
			// Setting a give-up permission that Alex lacks makes his own giveup answer with
			// noPermission.
			t.config("Permissions.Give-up", "betterrevive.giveup").run("cmd Alex giveup");
			assertTrue(t.printed("[Alex] " + m.noPermission) && t.bleeding("Alex"));
		}
	}

	@Test
	void giveUpNameAndAliasFromConfig() throws Exception {
		// The shipped config.yml is read and edited as text, renaming the command to surrender and
		// its alias list to gg, before the server loads it.
		try(TestServer t = TestServer.withConfigFile(Files.readString(Path.of("src/main/resources/config.yml"))
				.replace("Name: giveup", "Name: surrender").replace("[giveupwithlife]", "[gg]"), "NBTAPI")) {
			t.run("join Steve", "damage Steve 30", "cmd Steve giveup", "cmd Steve gg");
			// The commands are caught as a cancelled PlayerCommandPreprocessEvent, and Steve dies.
			assertTrue(t.printed("PlayerCommandPreprocessEvent cancelled") && t.player("Steve").isDead());
			// After a respawn and another bleed, the new name surrender kills Steve as well.
			t.run("respawn Steve", "damage Steve 30", "cmd Steve surrender");
			assertTrue(t.player("Steve").isDead());
		}
	}
}
