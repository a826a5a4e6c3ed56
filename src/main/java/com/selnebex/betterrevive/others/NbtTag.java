/*
 * Three public string constants, each prefixed with betterrevive-, readable without creating an
 * instance.
 */
package com.selnebex.betterrevive.others;

public class NbtTag {
	public static final String ENSURE_FATAL_DAMAGE = "betterrevive-ensure-fatal-damage";
	public static final String PLAYER_BLED_OUT = "betterrevive-player-bled-out";
	public static final String PLAYER_DISCONNECTED = "betterrevive-player-disconnected";
}
