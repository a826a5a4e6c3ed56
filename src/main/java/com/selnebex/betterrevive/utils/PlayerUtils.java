/*
 * Adds potion effects to players, passing a force flag when the running API has the
 * addPotionEffect overload that takes one. The static block looks that overload up once by
 * reflection. The three-argument helper then invokes it, or falls back to the plain one-argument
 * call, which drops the flag.
 */
package com.selnebex.betterrevive.utils;

import com.selnebex.betterrevive.BetterRevive;

import java.lang.reflect.Method;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class PlayerUtils {
    private static boolean forcePotionEffectSupport;
    private static Method METHOD_FORCE_POTION_EFFECT = null;
    
    static {
        try {
            METHOD_FORCE_POTION_EFFECT = Player.class.getMethod("addPotionEffect", PotionEffect.class, boolean.class);
            forcePotionEffectSupport = true;
        } catch (Throwable ignored) {
            forcePotionEffectSupport = false;
        }
    }
    
    public static void addPotionEffect(Player player, PotionEffect potionEffect) {
        player.addPotionEffect(potionEffect);
    }
    
    public static void addPotionEffect(Player player, PotionEffect potionEffect, boolean force) {
        if(forcePotionEffectSupport) {
            try {
                // If the call throws, the effect is not applied and nothing is logged unless debug
                // mode is on.
                METHOD_FORCE_POTION_EFFECT.invoke(player, potionEffect, force);
            } catch (Throwable ex) {
                if(BetterRevive.getInstance().debugMode) {
                    LocalUtils.logp("You are reading the stacktrace below because debug mode is enabled!");
                    ex.printStackTrace();
                }
            }
        } else
            player.addPotionEffect(potionEffect);
    }
}
