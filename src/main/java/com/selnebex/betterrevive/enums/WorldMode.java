/*
 * Lists the world modes and turns a configured name into one, ignoring case, with ALL as the
 * result for null or unknown names.
 */
package com.selnebex.betterrevive.enums;

public enum WorldMode {
    WHITELIST, BLACKLIST, ALL, NONE;
    
    public static WorldMode fromString(String name) {
        for(WorldMode worldMode : values()) {
            if(worldMode.name().equalsIgnoreCase(name)) {
                return worldMode;
            }
        }
        // Set default world mode if invalid
        return ALL;
    }
}
