/*
 * Reads a player's absorption points on servers whose API may or may not have them. The static
 * block runs once, when the class loads. It first checks whether Player has getAbsorptionAmount
 * itself. If it does not, it builds the CraftPlayer class name from the server's version package
 * and looks the method up by reflection. getAbsorptionPoints uses the native call, or the
 * reflective call only when forced, and otherwise returns 0.0. isAbsorptionSupported reports
 * whether either path was found.
 */
package com.selnebex.betterrevive.utils;

import com.selnebex.betterrevive.BetterRevive;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CraftUtils {
    private static Class<?> CLAZZ_CRAFT_PLAYER = null;
    private static boolean absorptionReflectionsSupport = false;
    private static boolean nativeAbsorptionSupport = false;
    private static Method METHOD_GET_ABSORPTION = null;
    /**
     * Captured once, when the class loads, and used only to read debugMode when a reflective call
     * fails.
     */
    private static BetterRevive plugin = BetterRevive.getInstance();
    static {
        try {
            Player.class.getMethod("getAbsorptionAmount");
            nativeAbsorptionSupport = true;
        } catch (Throwable ignored) {}
        // Take the package segment after "craftbukkit.", e.g.
        // "org.bukkit.craftbukkit.v1_8_R3.CraftServer" gives "v1_8_R3.", and a server class with no
        // version segment, "org.bukkit.craftbukkit.CraftServer", gives "".
        String version = Bukkit.getServer().getClass().getName();
        version = version.substring(version.indexOf("craftbukkit.") + "craftbukkit.".length());
        version = version.substring(0, version.indexOf(".") + 1);
        try {
            // With "v1_8_R3." this loads org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer. If
            // loading fails the field stays null, and the reflective lookup below is skipped.
            CLAZZ_CRAFT_PLAYER = Class.forName("org.bukkit.craftbukkit." + version + "entity.CraftPlayer");
        } catch (Throwable ignored) {}
        
        if(CLAZZ_CRAFT_PLAYER != null) {
            try {
                METHOD_GET_ABSORPTION = CLAZZ_CRAFT_PLAYER.getMethod("getAbsorptionAmount");
                absorptionReflectionsSupport = true;
            } catch (Throwable ignored) {
                LocalUtils.logp("Absorption amount using reflections is not available!");
            }
        }
    }
    /**
     * Never forces reflection, so on servers without the native method this always returns 0.0.
     */
    public static double getAbsorptionPoints(Player player) {
        return getAbsorptionPoints(player, false);
    }
    
    /**
     * Without the native API the result comes through reflection when forced and available, else
     * 0.0; reflection errors are logged, never thrown.
     */
    public static double getAbsorptionPoints(Player player, boolean forceReflections) {
        if(nativeAbsorptionSupport) {
            //The API method is available, use it directly
            return player.getAbsorptionAmount();
        } else {
            if(forceReflections && absorptionReflectionsSupport) {
                try {
                    // The cast makes a player of the wrong runtime class fail here and be logged,
                    // rather than reaching invoke.
                    return (double) METHOD_GET_ABSORPTION.invoke(CLAZZ_CRAFT_PLAYER.cast(player));
                } catch (Throwable ex) {
                    if(plugin.debugMode) {
                        LocalUtils.logp("Error getting absorption points for player with reflections. You see the following error because of debug mode!");
                        ex.printStackTrace();
                    } else
                        LocalUtils.logp("Error getting absorption points for player with reflections: " + ex.getMessage());
                }
            }
            // Reached when reflection was not forced, the reflective method was not found, or the
            // call threw.
            return 0.0;
        }
    }
    
    /**
     * True for reflection alone, yet callers still get 0.0 unless they pass forceReflections.
     */
    public static boolean isAbsorptionSupported() {
        return nativeAbsorptionSupport || absorptionReflectionsSupport;
    }
}
