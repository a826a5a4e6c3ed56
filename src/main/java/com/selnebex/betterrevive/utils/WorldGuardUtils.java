/*
 * Registers the plugin's can-bleed state flag with WorldGuard. It picks the WorldGuard 7.x or 6.x
 * registry after probing which API is present. If registration fails, it clears the plugin's
 * worldGuardSupport field, and the rest of the plugin keeps running.
 */
package com.selnebex.betterrevive.utils;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.enums.BetterReviveFlag;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;

public class WorldGuardUtils {
    
    /**
     * Built once, when the class loads, with default argument false. The same instance is handed
     * to whichever registry is chosen.
     */
    public static StateFlag CAN_BLEED_FLAG = new StateFlag(BetterReviveFlag.CAN_BLEED, false);

    public static void registerFlags(BetterRevive plugin) {
        boolean isV7 = false;
        try {
          // Catching Throwable also covers the case where the 7.x WorldGuard class cannot be
          // loaded at all. That linkage error lands in the 6.x branch.
          WorldGuard.getInstance().getFlagRegistry().getClass().getMethod("register", Flag.class);
          LocalUtils.logp("WorldGuard v7.x or newer detected. Using new methods..");
          isV7 = true;
        } catch (Throwable e) {
          LocalUtils.logp("WorldGuard v6.x detected. Using old methods..");
        }

        try {
          if (isV7) {
            WorldGuard.getInstance().getFlagRegistry().register(CAN_BLEED_FLAG);
          } else {
            // The 6.x registry is reached through the WorldGuard plugin instance rather than the
            // WorldGuard singleton.
            WorldGuardPlugin.inst().getFlagRegistry().register(CAN_BLEED_FLAG);
          }
          LocalUtils.logp("[WorldGuard] Successfully registered '" + BetterReviveFlag.CAN_BLEED + "' flag!");
        } catch (Throwable e) {
          LocalUtils.logp("[WorldGuard] Error registering '" + BetterReviveFlag.CAN_BLEED + "' flag!");
          LocalUtils.logp("[WorldGuard] WorldGuard support will be disabled! Send the following error to the developer.");
          e.printStackTrace();
          LocalUtils.logp("[WorldGuard] Plugin should still work fine. Only WorldGuard support will be disabled!");
          // Set only when registration throws; a successful registration leaves the field
          // unchanged.
          plugin.worldGuardSupport = false;
        }
      }
}
