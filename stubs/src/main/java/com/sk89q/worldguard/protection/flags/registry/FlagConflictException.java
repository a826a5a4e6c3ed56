// Stand-in for WorldGuard's FlagConflictException (not the real plug-in): a flag name is already taken.
package com.sk89q.worldguard.protection.flags.registry;

public class FlagConflictException extends RuntimeException {

	public FlagConflictException(String message) {
		super(message);
	}
}
