/*
 * Checks the plugin's PlaceholderAPI placeholders as a player goes from alive to bleeding to being
 * revived.
 */
package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import me.clip.placeholderapi.PlaceholderAPI;

class PlaceholdersTest {

	@Test
	void placeholdersAnswerStatusAndTimes() throws Exception {
		try(TestServer t = new TestServer("NBTAPI", "PlaceholderAPI")) {
			// The identifiers mix lower and upper case, and STATUS_FORMAT still resolves.
			String all = "%betterrevive_status%|%betterrevive_status_watch%|%betterrevive_STATUS_FORMAT%|%betterrevive_version%";
			t.run("join Steve", "join Alex");
			assertEquals("Alive|Alive|Alive|1.0.0", PlaceholderAPI.setPlaceholders(t.player("Steve"), all));
			t.run("damage Steve 30", "wait 20");
			// 20 ticks is one second, so both formats show 59 seconds left of a countdown that
			// started at 60.
			assertEquals("Bleeding|Bleeding (00:59)|Bleeding (59 seconds)|1.0.0", PlaceholderAPI.setPlaceholders(t.player("Steve"), all));
			// Resolved through a console line while Alex revives Steve, so the status turns to
			// Reviving with a five-second timer.
			t.run("interact Alex Steve", "papi Steve " + all);
			assertTrue(t.printed("[PlaceholderAPI] Reviving|Reviving (00:05)|Reviving (5 seconds)|1.0.0"));
		}
	}
}
