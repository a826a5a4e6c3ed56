package com.selnebex.betterrevive;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EnableWithoutNbtApiTest {

	@Test
	void disablesItselfWithoutNbtApi() throws Exception {
		// Try-with-resources stops the server even when an assertion fails.
		try(TestServer t = new TestServer()) {
			assertFalse(t.plugin().isEnabled());
			assertTrue(t.printed("This plugin requires NBTAPI"));
		}
	}
}
