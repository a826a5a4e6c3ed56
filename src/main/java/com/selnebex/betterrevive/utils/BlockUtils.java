/*
 * Sends client-side-only block changes to one player and later restores the real block, for both
 * newer and older Bukkit APIs. A static probe runs once at class load and picks between the
 * BlockData overload and a reflective Material-plus-data-byte overload. When neither exists, both
 * public methods do nothing.
 */
package com.selnebex.betterrevive.utils;

import com.selnebex.betterrevive.BetterRevive;

import java.lang.reflect.Method;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;

public class BlockUtils {
    private static boolean newSendBlockChangeSupport;
    private static boolean oldSendBlockChangeSupport;

    private static Method METHOD_OLD_SEND_BLOCK_CHANGE = null;

    static {
        // The newer BlockData overload is preferred. The older overload is looked up only when
        // that probe fails, and it is kept as a Method for later reflective calls.
        try {
            Player.class.getMethod("sendBlockChange", Location.class, BlockData.class);
            newSendBlockChangeSupport = true;
        } catch (Throwable e) {
            try {
                METHOD_OLD_SEND_BLOCK_CHANGE = Player.class.getMethod("sendBlockChange", Location.class, Material.class, byte.class);
                oldSendBlockChangeSupport = true;
            } catch (Throwable ex) {
                oldSendBlockChangeSupport = false;
            }
        }
    }

    /**
     * Convenience form that uses data value 0.
     */
    public static void sendBlockChange(Player player, Block block, Material material) {
        sendBlockChange(player, block, material, 0);
    }

    /**
     * Shows a fake block to one player only. data is used only on the older API, where it is cast
     * to a byte: 200 becomes -56. Reflective failures are swallowed, and a stack trace is printed
     * only in debug mode.
     */
    public static void sendBlockChange(Player player, Block block, Material material, int data) {
        if(newSendBlockChangeSupport) {
            player.sendBlockChange(block.getLocation(), material.createBlockData());
        }else if(oldSendBlockChangeSupport){
            try {
                METHOD_OLD_SEND_BLOCK_CHANGE.invoke(player, block.getLocation(), material, (byte)data);
            } catch (Throwable e) {
                if(BetterRevive.getInstance().debugMode) {
                    LocalUtils.logp("You are reading the next stacktrace because debug mode is enabled!");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Undoes a fake block by resending the block's actual current state. On the older API this
     * means its type and legacy data byte.
     */
    public static void restoreBlockChange(Player player, Block block) {
        if(newSendBlockChangeSupport) {
            player.sendBlockChange(block.getLocation(), block.getBlockData());
        }else if(oldSendBlockChangeSupport){
            try {
                METHOD_OLD_SEND_BLOCK_CHANGE.invoke(player, block.getLocation(), block.getType(), block.getData());
            } catch (Throwable e) {
                if(BetterRevive.getInstance().debugMode) {
                    LocalUtils.logp("You are reading the next stacktrace because debug mode is enabled!");
                    e.printStackTrace();
                }
            }
        }
    }
}
