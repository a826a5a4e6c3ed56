package com.selnebex.betterrevive.utils;

import com.selnebex.betterrevive.BetterRevive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Rabbit;

/**
 * Static helpers for colours, console output, titles, action bars and time formatting.
 */
public class LocalUtils {

    /**
     * A null text stays null, so a message missing from the config is kept as null.
     */
    public static String colorize(String text) {
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> colorize(List<String> list) {
        return list.stream().map(LocalUtils::colorize).collect(Collectors.toList());
    }

    public static void log(String message) {
        Bukkit.getConsoleSender().sendMessage(colorize(message));
    }

    public static void logp(String message) {
        log(AlonsoUtils.PREFIX + message);
    }

    public static void loge(String message) {
        log(AlonsoUtils.PREFIX + "&c" + message);
    }

    public static void send(CommandSender sender, String message) {
        sender.sendMessage(colorize(message));
    }

    /**
     * No fade in and a stay of 30 ticks, so titles resent every second don't flicker.
     */
    public static void sendTitle(Player player, String title, String subtitle) {
        player.sendTitle(title, subtitle, 0, 30, 10);
    }

    public static void sendActionBar(BetterRevive plugin, Player player, String message) {
        switch(plugin.getPluginUtils().getActionBarType()) {
            case BUNGEE:
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));
                break;
            case PROTOCOL:
                ProtocolLibUtils.sendActionBar(player, message);
                break;
            default:
                break;
        }
    }

    public static String getWatchDuration(long ms) {
        return getWatchDuration(ms, false);
    }

    /**
     * Clock style: 65000 gives "01:05". With hours, 3725000 gives "1:02:05" instead of "62:05".
     */
    public static String getWatchDuration(long ms, boolean hours) {
        long seconds = Math.max(0, ms / 1000);
        if(hours && seconds >= 3600)
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getDuration(long ms) {
        return getDuration(ms, false);
    }

    /**
     * Words: 65000 gives "1 minute 5 seconds", or "1m 5s" when short. Zero units are left out
     * unless everything is zero ("0 seconds").
     */
    public static String getDuration(long ms, boolean shortFormat) {
        long seconds = Math.max(0, ms / 1000);
        long[] values = {seconds / 3600, seconds / 60 % 60, seconds % 60};
        String[] units = {"hour", "minute", "second"};
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < values.length; i++) {
            if(values[i] == 0 && (i < 2 || builder.length() > 0)) continue;
            if(builder.length() > 0) builder.append(' ');
            builder.append(values[i]).append(shortFormat ? units[i].substring(0, 1) : " " + units[i] + (values[i] == 1 ? "" : "s"));
        }
        return builder.toString();
    }

    public static String random(List<String> list) {
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }

    public static double fixDecimals(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The completed share is (total-remaining)/total of the characters, e.g. 2 of 5 seconds left
     * with 10 characters gives 6 completed and 4 left.
     */
    public static String getReviveProgressBar(int remaining, int total, int characters, String character, String completedColor, String leftColor) {
        int completed = Math.max(0, Math.min(characters, (int) ((long) (total - remaining) * characters / Math.max(1, total))));
        return completedColor + character.repeat(completed) + leftColor + character.repeat(characters - completed);
    }

    public static Material getRealMaterial(List<String> names, Material fallback) {
        for(String name : names) {
            Material material = Material.getMaterial(name);
            if(material != null) return material;
        }
        return fallback;
    }

    public static boolean hasItemInHands(Player player, Material material) {
        if(material == null) return false;
        return player.getInventory().getItemInMainHand().getType() == material
                || player.getInventory().getItemInOffHand().getType() == material;
    }

    /**
     * Seats the player on the rabbit as BleedingData.updatePassenger does: flight allowed while
     * riding; with force, sneaking is cleared and the player is always re-seated.
     */
    public static void setPassenger(Player player, Rabbit rabbit, boolean force) {
        if(rabbit == null || rabbit.isDead() || !player.isOnline()) return;
        player.setAllowFlight(true);
        player.setFlying(true);
        if(force) player.setSneaking(false);
        if(force || player.getVehicle() == null || !player.getVehicle().getUniqueId().equals(rabbit.getUniqueId()))
            rabbit.setPassenger(player);
    }

    public static boolean classWithNameExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch(Throwable e) {
            return false;
        }
    }

    /**
     * Throws ClassNotFoundException as soon as one of the classes is missing.
     */
    public static void findClasses(String... names) throws ClassNotFoundException {
        for(String name : names) {
            Class.forName(name);
        }
    }

    /**
     * "SPIGOT" gives "Spigot".
     */
    public static String firstCase(String text) {
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }
}
