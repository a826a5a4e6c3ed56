package com.selnebex.betterrevive.enums;

/**
 * Names of the WorldGuard flags this plugin registers.
 */
public class BetterReviveFlag {
	public static final String CAN_BLEED = "can-bleed";
}
