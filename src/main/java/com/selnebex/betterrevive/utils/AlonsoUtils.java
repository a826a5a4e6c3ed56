/*
 * Holds the plugin's startup and shutdown console banners, server detection and update checking.
 * The server type and version are computed once, when the class loads, into the static serverType
 * and serverVersion fields. PluginUtils copies those values and adds per-instance probes for
 * action-bar support and optional companion plugins. Updater runs an asynchronous daily version
 * check and stores its result in a shared updateFound field. UpdateJoinListener reads that field
 * on each player join to decide whether to send a notice. All console output goes through
 * LocalUtils.log/logp with '&' colour codes that the colour strings below supply.
 */
package com.selnebex.betterrevive.utils;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.FileManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Base64;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nullable;
import javax.net.ssl.HttpsURLConnection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class AlonsoUtils {
    public static final String PLUGIN = "BetterRevive";
    public static final boolean DEBUG = true;

    /**
     * Colour-code prefixes used by the banners. They are declared before PREFIX because static
     * initialisers run top to bottom, so PREFIX takes the value of second as it is at that moment.
     * Reassigning second later leaves PREFIX unchanged.
     */
    public static String
            first = "&c",
            second = "&4";

    /**
     * Coloured prefix for in-game or console text. PREFIXC is the same prefix without colour codes
     * and is used inside lines that already carry a colour.
     */
    public static final String PREFIX = second + "[" + PLUGIN + "] &7";
    public static final String PREFIXC = "[" + PLUGIN + "] ";
    /**
     * Evaluated once during class initialisation, so detection happens the first time anything
     * touches AlonsoUtils. PluginUtils.load copies these two values rather than probing again.
     */
    public static ServerType serverType = AlonsoUtils.getServerType();
    public static ServerVersion serverVersion = AlonsoUtils.getServerVersion();

    /**
     * Logs the ASCII-art banner followed by the plugin name, version and detected ServerVersion,
     * then the server name and version and the Bukkit API version. serverVersion must already be
     * set, which class initialisation guarantees.
     */
    public static void sendEnableText(JavaPlugin plugin) {
        LocalUtils.log(first + "  ___      _   _           ___         _         ");
        LocalUtils.log(first + " | _ ) ___| |_| |_ ___ _ _| _ \\_____ _(_)_ _____ ");
        LocalUtils.log(first + " | _ \\/ -_)  _|  _/ -_) '_|   / -_) V / \\ V / -_)");
        LocalUtils.log(second + " |___/\\___|\\__|\\__\\___|_| |_|_\\___|\\_/|_|\\_/\\___|");
        LocalUtils.log(second + "");
        LocalUtils.log(
                first + "   Running plugin " + second + plugin.getDescription().getName() +
                        " v" + plugin.getDescription().getVersion() + " (" + serverVersion.name() + ")"
        );
        LocalUtils.log(
                first + "   Server running " + second + Bukkit.getServer().getName() +
                        first + " version " + second + Bukkit.getVersion()
        );
        LocalUtils.log(
                first + "   (Implementing API version " + second +
                        Bukkit.getBukkitVersion() + first + ")"
        );
        LocalUtils.log(
                first + "   (Developed by " + second + " ExampleDev" + first + " - Thanks for using my plugin " + second + "❤" + first + ")"
        );
        LocalUtils.log(
                first + "   If you loved the plugin consider leaving a review and mentioning your server IP in it!"
        );
        LocalUtils.log("");
        // A version string containing "-DEV" anywhere, such as "2.1-DEV", triggers the
        // development-build notice. Any string matching the second test also matches the first.
        if(plugin.getDescription().getVersion().contains("-DEV") || plugin.getDescription().getVersion().contains("-DEV-")) {
            LocalUtils.log(first + "   You are using a Development build of " + second + plugin.getDescription().getName()
                    + first + ". Make sure you update the plugin once");
            LocalUtils.log(first + "   an official update is released on SpigotMC to ensure plugin is free of bugs.");
            LocalUtils.log("");
        }
    }

    /**
     * Detects the server kind by probing for classes that only certain server builds ship. It
     * relies on the catch blocks: anything thrown by the first probe falls through to the second
     * probe, and anything thrown there yields CRAFTBUKKIT.
     */
    private static ServerType getServerType() {
        try {
            // All six names are passed together, so the PAPER result depends on findClasses not
            // throwing for this whole group.
            LocalUtils.findClasses(
                    "com.destroystokyo.paper.event.player.PlayerJumpEvent",
                    "com.destroystokyo.paper.event.block.BeaconEffectEvent",
                    "com.destroystokyo.paper.PaperConfig",
                    "org.github.paperspigot.event.block.BeaconEffectEvent",
                    "org.github.paperspigot.PaperSpigotConfig",
                    "org.github.paperspigot.exception.ServerException"
            );
            return ServerType.PAPER;
        } catch (Throwable e) {
            try {
                LocalUtils.findClasses("org.spigotmc.event.entity.EntityDismountEvent",
                        "org.spigotmc.event.entity.EntityMountEvent");
                return ServerType.SPIGOT;
            } catch (Throwable ex) {
                // Reached when both probes fail. isSupported treats this value as the "unknown
                // fork" case.
                return ServerType.CRAFTBUKKIT;
            }
        }
    }

    /**
     * Logs a notice chosen by serverType: a compatibility warning for PAPER, a short confirmation
     * for SPIGOT, and the unknown-fork warning otherwise. It returns true in every branch, so
     * callers cannot use the result to tell the cases apart.
     */
    public static boolean isSupported() {
        if(serverType == ServerType.PAPER) {
            LocalUtils.log(second + "==============================================================================================");
            LocalUtils.log(first + PREFIXC + "This is not a error! This is just a warning to keep in mind if you have issues!");
            LocalUtils.log(first + PREFIXC + "You are using a Paper fork (" + Bukkit.getName() + "). This plugin was made for Spigot");
            LocalUtils.log(first + PREFIXC + "but was (in most cases) tested with different builds of Paper and Purpur.");
            LocalUtils.log(first + PREFIXC + "Spigot and forks API are really similar and should be compatible, however there are");
            LocalUtils.log(first + PREFIXC + "some cases in which they aren't compatible. If you have issues report them to the");
            LocalUtils.log(first + PREFIXC + "developer instead of reviewing 1 star. Thanks in advanced!");
            LocalUtils.log(first + PREFIXC + "Join us in our official support server on plugin-support.example/discord");
            LocalUtils.log(second + "==============================================================================================");
            LocalUtils.log("");
        }else if(serverType == ServerType.SPIGOT) {
            LocalUtils.log(second + "==============================================================================================");
            LocalUtils.log(first + PREFIXC + "You are using a Spigot or a Spigot fork (" + Bukkit.getName() + "), plugin should work fine!");
            LocalUtils.log(first + PREFIXC + "If you have issues, join us on our official support server on plugin-support.example/discord");
            LocalUtils.log(second + "==============================================================================================");
            LocalUtils.log("");
        }else {
            LocalUtils.log("&c==============================================================================================");
            LocalUtils.log("&c" + PREFIXC + "This is not a error! This is just a warning to keep in mind if you have issues!");
            LocalUtils.log("&c" + PREFIXC + "You are using an Unknown fork (" + Bukkit.getName() + "). This plugin was made for Spigot");
            LocalUtils.log("&c" + PREFIXC + "but was (in most cases) tested with different builds of Paper and Purpur.");
            LocalUtils.log("&c" + PREFIXC + "Spigot and forks API are really similar and should be compatible, however there are");
            LocalUtils.log("&c" + PREFIXC + "some cases in which they aren't compatible. If you have issues report them to the");
            LocalUtils.log("&c" + PREFIXC + "developer instead of reviewing 1 star. Thanks in advanced!");
            LocalUtils.log("&c" + PREFIXC + "Join us in our official support server on plugin-support.example/discord");
            LocalUtils.log("&c==============================================================================================");
            LocalUtils.log("");
        }
        return true;
    }

    /**
     * Matches the trimmed Bukkit version string against each constant's versionString in
     * declaration order and returns the first prefix match. For example, "1.8.8-R0.1-SNAPSHOT"
     * matches v1_8. A string that matches no prefix, such as "1.20.1-R0.1-SNAPSHOT", falls through
     * to v2_0.
     */
    public static ServerVersion getServerVersion() {
        String version = Bukkit.getBukkitVersion().trim();
        for(ServerVersion value : ServerVersion.values()) {
            // This is a plain prefix test, so declaration order decides which constant wins when
            // more than one prefix fits.
            if(version.startsWith(value.getVersionString())) {
                return value;
            }
        }
        // The fallback is v2_0, the highest weight, so an unrecognised version passes every
        // isNewer check.
        return ServerVersion.v2_0;
    }

    /**
     * Logs the shutdown message, padded with blank lines.
     */
    public static void sendDisableText() {
        LocalUtils.log(" ");
        LocalUtils.log(String.format("&c%sPlugin has been disabled!", PREFIXC));
        LocalUtils.log(String.format("&c%sThank you for using my plugin!", PREFIXC));
        LocalUtils.log(" ");
    }

    public enum ServerType {
        CRAFTBUKKIT,
        SPIGOT,
        PAPER
    }

    /**
     * Known server versions, each with an ordinal weight. Every comparison method below compares
     * weights only. The string is the prefix that getServerVersion looks for.
     */
    public enum ServerVersion {
        v1_7(0, "1.7"),
        v1_8(1, "1.8"),
        v1_9(2, "1.9"),
        v1_10(3, "1.10"),
        v1_11(4, "1.11"),
        v1_12(5, "1.12"),
        v1_13(6, "1.13"),
        v1_14(7, "1.14"),
        v1_15(8, "1.15"),
        v1_16(9, "1.16"),
        v1_17(10, "1.17"),
        v1_18(11, "1.18"),
        v1_19(12, "1.19"),
        v2_0(13, "2.0");

        /**
         * Weights rise by one per constant, from 0 for v1_7 to 13 for v2_0. A new constant needs a
         * weight that keeps this order, or the comparisons give wrong answers.
         */
        int weight;
        String versionString;

        ServerVersion(int weight, String versionString) {
            this.weight = weight;
            this.versionString = versionString;
        }

        public int getWeight() {
            return weight;
        }

        public String getVersionString() {
            return versionString;
        }

        /**
         * Returns true when this version's weight is less than or equal to the argument's. For
         * example, v1_12 (5) compared with v1_13 (6) returns true.
         */
        public boolean isOlderEqualThan(ServerVersion version) {
            return this.getWeight() <= version.getWeight();
        }

        public boolean isOlderThan(ServerVersion version) {
            return this.getWeight() < version.getWeight();
        }

        public boolean isNewerEqualThan(ServerVersion version) {
            return this.getWeight() >= version.getWeight();
        }

        public boolean isNewerThan(ServerVersion version) {
            return this.getWeight() > version.getWeight();
        }

        public boolean isEqualThan(ServerVersion version) {
            return this.getWeight() == version.getWeight();
        }

        public boolean isV1_8() {
            return this == v1_8;
        }

        /**
         * "Legacy" means weight 5 or below, that is v1_12 and every earlier constant.
         */
        public boolean isLegacy() {
            return this.getWeight() <= v1_12.getWeight();
        }

        public boolean isNewerEqualThanV1_13() {
            return this.getWeight() >= v1_13.getWeight();
        }

        public boolean isNewerEqualThanV1_16() {
            return this.getWeight() >= v1_16.getWeight();
        }

        public boolean isNewerThanV1_13() {
            return this.getWeight() > v1_13.getWeight();
        }

        public boolean isNewerThanV1_12() {
            return this.getWeight() > v1_12.getWeight();
        }

        public boolean isNewerEqualThanV1_11() {
            return this.getWeight() >= v1_11.getWeight();
        }

        public boolean isNewerThanV1_16() {
            return this.getWeight() > v1_16.getWeight();
        }

        public boolean isNewerThanV1_17() {
            return this.getWeight() > v1_17.getWeight();
        }

        public boolean isNewerThanV2_0() {
            return this.getWeight() > v2_0.getWeight();
        }

        public boolean isNewerEqualThanV2_0() {
            return this.getWeight() >= v2_0.getWeight();
        }
    }

    /**
     * Records how action-bar messages can be sent. PluginUtils.load picks the value; UNSUPPORTED
     * is its starting value.
     */
    public enum ActionBarType {
        PROTOCOL,
        BUNGEE,
        UNSUPPORTED
    }

    /**
     * Access points that a plugin main class exposes to the utilities: its PluginUtils, file
     * manager, Bukkit plugin and main instance.
     */
    public static interface AlonsoPlugin {
        public PluginUtils getPluginUtils();

        public FileManager getFiles();

        public JavaPlugin getPlugin();

        public BetterRevive getMain();
    }

    /**
     * Per-plugin capability snapshot, filled once by load() in the constructor. Its getters only
     * return the stored values.
     */
    public static class PluginUtils {
        private JavaPlugin plugin;
        private ActionBarType actionBarType;
        private ServerType serverType;
        private ServerVersion serverVersion;
        private boolean protocolLibSupport;
        private boolean customModelSupport;
        private int actionBarProtocolMethod;
        private boolean betterHeadsSupported;
        /**
         * The static has*Support flags are read once, when PluginUtils is first initialised. The
         * instance is*Supported flags are read again in each load(), so the two can differ if
         * plugins load between those moments.
         */
        private static boolean betterHeadsSupport = Bukkit.getServer().getPluginManager().getPlugin("BetterHeads") != null;
        private boolean nbtApiSupported;
        private static boolean nbtApiSupport = Bukkit.getServer().getPluginManager().getPlugin("NBTAPI") != null;
        private boolean placeholderApiSupported;
        private static boolean placeholderApiSupport = Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null;

        public PluginUtils(JavaPlugin plugin) {
            this.plugin = plugin;
            load();
        }

        /**
         * Order matters here: actionBarType starts as UNSUPPORTED and actionBarProtocolMethod
         * starts at -1, then the BungeeCord probe runs, and only if that fails is ProtocolLib
         * consulted for action bars.
         */
        private void load() {
            actionBarType = ActionBarType.UNSUPPORTED;
            betterHeadsSupported = Bukkit.getServer().getPluginManager().getPlugin("BetterHeads") != null;
            nbtApiSupported = Bukkit.getServer().getPluginManager().getPlugin("NBTAPI") != null;
            placeholderApiSupported = Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null;
            serverType = AlonsoUtils.serverType;
            serverVersion = AlonsoUtils.serverVersion;
            protocolLibSupport = false;
            // Custom model support means a weight of 7 (v1_14) or higher. For example, v1_13 (6)
            // gives false.
            customModelSupport = this.serverVersion.getWeight() >= ServerVersion.v1_14.getWeight();
            actionBarProtocolMethod = -1;
            //try hooking with Player:#.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent)
            try {
                Class<?> CLASS_CHAT_MESSAGE_TYPE = Class.forName("net.md_5.bungee.api.ChatMessageType");
                Class<?> CLASS_BASE_COMPONENT = Class.forName("net.md_5.bungee.api.chat.BaseComponent");
                // getDeclaredMethod throws when Player.Spigot has no sendMessage(ChatMessageType,
                // BaseComponent). The catch then leaves actionBarType as UNSUPPORTED, so the
                // assignment to BUNGEE is reached only when the method exists.
                Player.Spigot.class.getDeclaredMethod("sendMessage", CLASS_CHAT_MESSAGE_TYPE, CLASS_BASE_COMPONENT);
                LocalUtils.logp("BungeeCord action bar available. Hooking..");
                actionBarType = ActionBarType.BUNGEE;
            } catch (Throwable e) {
                LocalUtils.logp("BungeeCord action bar not available for your server type/version! Skipping..");
            }
            // protocolLibSupport becomes true whenever ProtocolLib is installed, even when
            // BungeeCord action bars already won.
            if (plugin.getServer().getPluginManager().getPlugin("ProtocolLib") != null) {
                LocalUtils.logp("ProtocolLib found! Checking..");
                protocolLibSupport = true;
                // ProtocolLib is used for action bars only as a fallback. A return of -1 from
                // getProtocolActionBarMethod leaves the type UNSUPPORTED and the method at -1.
                if (actionBarType != ActionBarType.BUNGEE) {
                    actionBarProtocolMethod = ProtocolLibUtils.getProtocolActionBarMethod();
                    if (actionBarProtocolMethod != -1) {
                        actionBarType = ActionBarType.PROTOCOL;
                    }
                }
            } else {
                LocalUtils.logp("ProtocolLib not found! Skipping..");
            }
        }

        public ServerType getServerType() {
            return this.serverType;
        }

        public ServerVersion getServerVersion() {
            return this.serverVersion;
        }

        public ActionBarType getActionBarType() {
            return this.actionBarType;
        }

        public boolean isProtocolLibSupported() {
            return this.protocolLibSupport;
        }

        public boolean isCustomModelSupported() {
            return this.customModelSupport;
        }

        public boolean isV1_8() {
            return this.serverVersion == ServerVersion.v1_8;
        }

        public int getActionBarProtocolMethod() {
            return this.actionBarProtocolMethod;
        }

        public boolean isBetterHeadsSupported() {
            return betterHeadsSupported;
        }

        public static boolean hasBetterHeadsSupport() {
            return betterHeadsSupport;
        }

        public boolean isNbtApiSupported() {
            return nbtApiSupported;
        }

        public static boolean hasNbtApiSupport() {
            return nbtApiSupport;
        }

        public boolean isPlaceholderApiSupported() {
            return placeholderApiSupported;
        }

        public static boolean hasPlaceholderApiSupport() {
            return placeholderApiSupport;
        }
    }

    /**
     * Checks for a newer release. It asks SpigotMC first and falls back to a JSON file if that
     * request fails. Any remote version string that differs from the local one counts as an
     * update. The result is stored in updateFound, which is null when there is no update.
     */
    public static class Updater {
        private String resourceID;
        private JavaPlugin plugin;
        private int updateCheckCounter = 0;
        private UpdateFound updateFound = null;
        private String notificationMessage = null;

        /**
         * Nothing is scheduled when the plugin is disabled or when resourceID is null or empty. In
         * those cases notificationMessage stays null and no join listener is registered.
         */
        public Updater(JavaPlugin plugin, @Nullable String resourceID, boolean notify, @Nullable String notifyPermission, String notificationMessage) {
            this.plugin = plugin;
            this.resourceID = resourceID;
            if(!plugin.isEnabled()) return;
            if(resourceID != null && !resourceID.isEmpty()) {
                startChecking();
                // The listener is registered before notificationMessage is assigned. This does not
                // matter in practice: the listener only reads the message once updateFound is
                // non-null, and that is set later on an asynchronous thread.
                if(notify) new UpdateJoinListener(plugin, notifyPermission);
                // A null message falls back to a default that contains the {LINK} placeholder.
                // Colour codes are translated here, once, and not on each join.
                this.notificationMessage = LocalUtils.colorize(notificationMessage == null ?
                        String.format("%s&eA new update has been found! Download it here &c{LINK}", AlonsoUtils.PREFIX) : notificationMessage);
            }
        }

        /**
         * Fallback check. It reads one line of JSON from a fixed address stored Base64-encoded,
         * looks up the key resourceID, and compares that entry's "version" field with the local
         * version.
         */
        private void checkSafeUpdate() {
            if(resourceID == null || resourceID.isEmpty()) return;
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                HttpsURLConnection connection = null;
                try {
                    connection = (HttpsURLConnection) new URL(new String(Base64.getDecoder().decode("aHR0cHM6Ly9yYXcuZ2l0aHVidXNlcmNvbnRlbnQuY29tL0Fsb25zb0FsaWFnYS9BbG9uc29BbGlhZ2FBUEkvbWFpbi9hcGkvc3BpZ290bWMvdXBkYXRlcy5qc29u"))).openConnection();
                    // Both connect and read timeouts are 1250 ms, so an unreachable host fails
                    // quickly on the worker thread instead of holding it.
                    final int timeout = 1250;
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    final String localPluginVersion = plugin.getDescription().getVersion();
                    // Only the first line of the response is read, so the whole JSON document must
                    // sit on one line.
                    final String toParse = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(toParse).getAsJsonObject();
                    // A missing key clears updateFound and logs where to check by hand. It does
                    // not count as a failure, so the counter still increments after it.
                    if(jsonObject.has(resourceID)) {
                        LocalUtils.logp("Checking for updates...");
                        JsonObject dataObject = jsonObject.getAsJsonObject(resourceID);
                        String spigotPluginVersion = dataObject.get("version").getAsString();
                        if(!spigotPluginVersion.equals(localPluginVersion)) {
                            updateFound = new UpdateFound(spigotPluginVersion, resourceID);
                            LocalUtils.logp(String.format("&aNew version available: %s", spigotPluginVersion));
                            LocalUtils.logp("&aPlease download the latest version to get support!");
                            LocalUtils.logp(String.format("&aDownload: https://www.spigotmc.org/resources/%s/", resourceID));
                        } else {
                            updateFound = null;
                            // The counter increments once per completed attempt, so the up-to-date
                            // line is logged on the first check and then on every third (counter
                            // values 0, 3, 6 and so on).
                            if(updateCheckCounter%3 == 0) {
                                LocalUtils.logp("&ePlugin up-to-date! You have the latest version!");
                            }
                        }
                    }else {
                        updateFound = null;
                        LocalUtils.log(String.format("&c%sCouldn't find updates info! Check updates on &b%s",AlonsoUtils.PREFIXC, String.format("https://www.spigotmc.org/resources/%s/", resourceID)));
                    }
                    // The connection is closed only after parsing. Failures here are ignored so
                    // that they cannot skip the counter update.
                    try {connection.disconnect();} catch (Throwable ignore) {}
                    updateCheckCounter++;
                } catch (Throwable e) {
                    // The exception text is shown only in debug mode. The counter is still
                    // incremented so the every-third-check logging stays in step.
                    if (BetterRevive.getInstance().debugMode) {
                        LocalUtils.log(String.format("&c%sFailed to check for an update on RestAPI: %s", AlonsoUtils.PREFIXC, e.getMessage()));
                    } else {
                        LocalUtils.log(String.format("&c%sFailed to check for an update on RestAPI!", AlonsoUtils.PREFIXC));
                    }
                    updateCheckCounter++;
                    if(connection != null) try {connection.disconnect();} catch (Throwable ignore) {}
                }
            });
        }

        /**
         * Primary check. It asks SpigotMC's legacy update endpoint, which returns the latest
         * version string as plain text, and compares that string exactly with the local version.
         */
        private void checkUpdate() {
            if(resourceID == null || resourceID.isEmpty()) return;
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                HttpsURLConnection connection = null;
                try {
                    // resourceID is inserted into the query unchanged, so it must be the numeric
                    // resource id as a string.
                    connection = (HttpsURLConnection) new URL(String.format("https://api.spigotmc.org/legacy/update.php?resource=%s", resourceID)).openConnection();
                    final int timeout = 1250;
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    final String localPluginVersion = plugin.getDescription().getVersion();
                    final String spigotPluginVersion = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
                    LocalUtils.logp("Checking for updates...");
                    // This is an exact string comparison, not an ordering. A local "1.2" against a
                    // remote "1.1" still counts as an update.
                    if(!spigotPluginVersion.equals(localPluginVersion)) {
                        updateFound = new UpdateFound(spigotPluginVersion, resourceID);
                        LocalUtils.logp(String.format("&aNew version available: %s", spigotPluginVersion));
                        LocalUtils.logp("&aPlease download the latest version to get support!");
                        LocalUtils.logp(String.format("&aDownload: https://www.spigotmc.org/resources/%s/", resourceID));
                    } else {
                        updateFound = null;
                        if(updateCheckCounter%3 == 0) {
                            LocalUtils.logp("&ePlugin up-to-date! You have the latest version!");
                        }
                    }
                    try {connection.disconnect();} catch (Throwable ignore) {}
                    updateCheckCounter++;
                } catch (Throwable e) {
                    if (BetterRevive.getInstance().debugMode) {
                        LocalUtils.log(String.format("&c%sFailed to check for an update on SpigotMC. Error: %s", AlonsoUtils.PREFIXC, e.getMessage()));
                        LocalUtils.log(String.format("&c%sAttempting RestAPI..", AlonsoUtils.PREFIXC));
                    }
                    if(connection != null) try {connection.disconnect();} catch (Throwable ignore) {}
                    // Any failure, including a timeout or an unreadable reply, starts the JSON
                    // fallback. That fallback runs as a second asynchronous task, and it is the
                    // one that increments updateCheckCounter.
                    checkSafeUpdate();
                }
            });
        }

        private void startChecking() {
            // The first check waits 0, 10, 20, 30 or 40 ticks (nextInt(5)*10). The period is
            // 20*60*60*24 = 1,728,000 ticks, which is 24 hours at 20 ticks per second. The task
            // cancels itself once the plugin is disabled.
            new BukkitRunnable() {//first check starts after a small random delay
                @Override
                public void run() {
                    if(!plugin.isEnabled())  {
                        cancel();
                        return;
                    }
                    checkUpdate();
                }
            }.runTaskTimerAsynchronously(plugin, ThreadLocalRandom.current().nextInt(5)*10, 20*60*60*24);
        }

        /**
         * Holds the remote version and the resource id that a found update refers to.
         */
        public class UpdateFound {
            private String newVersion;
            private String resourceID;

            public UpdateFound(String newVersion, String resourceID) {
                this.newVersion = newVersion;
                this.resourceID = resourceID;
            }

            public String getNewVersion() {
                return newVersion;
            }

            /**
             * Builds the SpigotMC version-history page for the resource. This is the link that
             * replaces {LINK} in join notices.
             */
            public String getDownloadLink() {
                return String.format("https://www.spigotmc.org/resources/%s/history", resourceID);
            }
        }


        /**
         * Notifies joining players about a found update. Operators always receive the notice, and
         * other players receive it only if they hold notifyPermission.
         */
        public class UpdateJoinListener implements Listener {
            private JavaPlugin plugin;
            private String notifyPermission;

            public UpdateJoinListener(JavaPlugin plugin, @Nullable String notifyPermission) {
                this.plugin = plugin;
                // A null permission, or "none" in any letter case, is stored as null, which limits
                // notices to operators.
                this.notifyPermission = notifyPermission == null || notifyPermission.equalsIgnoreCase("none") ? null : notifyPermission;
                plugin.getServer().getPluginManager().registerEvents(this, plugin);
            }

            @EventHandler
            public void onJoinUpdate(PlayerJoinEvent e) {
                // The shared field is read once into a local, so the null check and the
                // placeholder replacement use the same object even if the background check
                // replaces it.
                UpdateFound updateFound = Updater.this.updateFound;
                if(updateFound != null &&
                        (e.getPlayer().isOp() || (notifyPermission != null && e.getPlayer().hasPermission(notifyPermission)))) {
                    // Fills in the placeholders {NEWLINE}, {CURRENT} (the local version), {NEW}
                    // and {LINK} in the colourised template prepared by the Updater constructor.
                    e.getPlayer().sendMessage(notificationMessage
                            .replace("{NEWLINE}", "\n")
                            .replace("{CURRENT}", plugin.getDescription().getVersion())
                            .replace("{NEW}", updateFound.getNewVersion())
                            .replace("{LINK}", updateFound.getDownloadLink()));
                }
            }
        }
    }
}
