/*
 * Runs the plugin's main command and its tab completion. The first argument picks a subcommand,
 * each gated by a permission from plugin.permissions; anything unmatched or not permitted falls
 * through to a help listing. Most subcommands read or change the bleeding map owned by the plugin,
 * keyed by player UUID, whose BleedingData entries carry the player, remaining time, revived flag
 * and rabbit entity. Revives fire a PlayerReviveEvent, broadcast through interactAtEntityListener
 * and restore the player's data. Reload re-reads the config and then the messages of every
 * listener, while the testServer flag limits what non-op senders may change.
 */
package com.selnebex.betterrevive.commands;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.api.events.PlayerReviveEvent;
import com.selnebex.betterrevive.others.BleedingData;
import com.selnebex.betterrevive.others.Sounds;
import com.selnebex.betterrevive.utils.LocalUtils;

import de.tr7zw.nbtapi.NBTEntity;

import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Rabbit;

import static com.selnebex.betterrevive.utils.LocalUtils.colorize;
import static com.selnebex.betterrevive.utils.LocalUtils.getWatchDuration;
import static com.selnebex.betterrevive.utils.LocalUtils.log;
import static com.selnebex.betterrevive.utils.LocalUtils.send;

/**
 * Registers itself in the constructor; apart from the usage lines, the header, the paste and fix
 * notices and the test-server errors, every reply comes from plugin.messages.
 */
public class MainCommand extends AbstractCommand {
    private BetterRevive plugin;
    /**
     * Subcommand names offered to admins on tab completion, and the list used to test whether an
     * admin's first argument is a known subcommand; Arrays.asList gives a fixed-size list that is
     * handed back to callers as is.
     */
    private List<String> adminList = Arrays.asList("bleeding","revive","reviveall","check","fix","reload");
    /**
     * Offered on tab completion to senders without the admin permission.
     */
    private List<String> userList = Collections.singletonList("check");
    private List<String> emptyList = Collections.emptyList();
    /**
     * When true, non-op senders are restricted: fix is refused, revive only works on the sender's
     * own name, and reload is refused to players; the default false leaves every subcommand
     * unrestricted.
     */
    public boolean testServer = false;
    /**
     * {PLAYER} in these three messages is replaced with the sender's name when they are sent.
     */
    private String testError = colorize("&cHey {PLAYER}! For security reasons, you can only use commands to modify your player in this test server!");
    private String testReloadError = colorize("&cHey {PLAYER}! For security reasons, this command is disabled in this test server!");
    private String testFixError = colorize("&cHey {PLAYER}! This command will remove all bugged rabbits entities.\n&cFor security reasons, this command is disabled in this test server!");
    public MainCommand(BetterRevive plugin, String command, String description, List<String> aliases) {
        // The usage string is the command name with a leading slash, so "betterrevive" gives
        // "/betterrevive".
        super(command,"/"+command,description,aliases);
        this.plugin = plugin;
        // plugin is assigned before register(), so the field is already set once the command can
        // be dispatched.
        register();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // With no arguments, or a first argument that matches no permitted subcommand, control
        // skips every branch and reaches the help listing at the end.
        if(args.length >= 1) {
            // paste sits outside the else-if chain below and returns before it is reached.
            if(args[0].equalsIgnoreCase("paste") && sender.hasPermission(plugin.permissions.adminPermission)) {
                // The report is built and encoded in an async task, so the method returns true at
                // once and the console output appears when the task runs.
                Bukkit.getScheduler().runTaskAsynchronously(plugin,()-> {
                    // Finish-off details are included only when finish-off is enabled, and the
                    // ally line only when plugin.factions is set; an empty finishOffDamageReason
                    // set is printed as ALL.
                    String text = "Plugin: " + plugin.getDescription().getName() + "\n" + "Version: " + plugin.getDescription().getVersion() + "\n" +
                            "Java: " +  System.getProperty("java.version") + "\n" + "OS: " + System.getProperty("os.name") + " (" +  System.getProperty("os.version") + ")" + "\n" +
                            "Server: " + plugin.getServer().getName() + " (" + plugin.getServer().getVersion() + ")" + "\n" + "Date: " + new Date().toString() + "\n" +
                            "Debug: " + plugin.debugMode + "\n" + "Mode: " + plugin.bleedingMode + "\n" + "Instant kill: " + plugin.instantKill + "\n" +
                            "Totem check: " + plugin.totemCheck + "\n" + "Finish-off: " + plugin.finishOffEnabled + "\n" + (plugin.finishOffEnabled ? "Finish-off health: " + plugin.finishOffHealth + "\n" + "Finish-off dmg multiplier: " + plugin.finishOffDamageMultiplier + "\n" +
                            "Finish-off dmg reasons: " + (plugin.finishOffDamageReason.isEmpty()?"ALL":(plugin.finishOffDamageReason.stream().map(Enum::name).collect(Collectors.joining(",")))) + "\n" +
                            "Finish-off target disabled: " + plugin.finishOffEntityTargetDisabled + "\n" : "") + "QualityArmory: " + plugin.qualityArmorEnabled + "\n" +
                            "ProjectKorra: " + plugin.projectKorraListener + "\n" + "AdvancedEnchantments: " + plugin.advancedEnchantmentsHook + "\n" + "Factions: " + (plugin.factions == null?"false":plugin.factions.getFactionType().getPluginName()) + "\n" +
                            (plugin.factions == null?"":("Factions allow ally: " + plugin.allowAllyMembers + "\n")) + "Restore air: " + plugin.restoreAir + "\n" + "BetterProfiles in plugins: " + plugin.betterProfilesIsInPlugins + "\n" + "WorldGuard: " +
                            plugin.worldGuardSupport + "\n" + "Block commands: " + plugin.blockCommands + "\n" + "Block interact: " + plugin.blockInteract + "\n" + "Block entity interact: " +
                            plugin.blockInteractAtEntity + "\n" + "Block drop: " + plugin.blockDrop + "\n" + "Block pick: " + plugin.blockPick + "\n" + "Block consume: " +
                            plugin.blockConsume + "\n" + "Block blocks: " + plugin.blockBlocks + "\n" + "Block chat: " + plugin.blockChat;
                    // Base64-encode the report a random number of times; the count is written before and after the data
                    String encoded = text;
                    // The upper bound of nextInt is exclusive, so there are between 1 and 14
                    // passes; each pass turns every 3 bytes into 4 characters, so the text grows
                    // by about a third per pass.
                    int times = ThreadLocalRandom.current().nextInt(1, 15);
                    for (int i = 0; i < times; i++) {
                        encoded = Base64.getEncoder().encodeToString(encoded.getBytes());
                    }
                    // The message starts with the digit count of times and then times itself, and
                    // ends with times and a literal A: times 12 gives "2" + "12" + data + "12A",
                    // times 7 gives "1" + "7" + data + "7A".
                    String finalMessage = String.valueOf(times).length() + "" + times + encoded + times + "A";
                    // Only a player sender gets the sound and the chat notice; a console sender
                    // sees just the log lines.
                    if (sender instanceof Player) {
                        Player player = (Player)sender;
                        player.playSound(player.getLocation(), Sounds.EXP_ORB.getSound(), 1f, 1f);
                        send(sender, "&aRequired data has been sent to console!");
                    }
                    log("&c***************************************************************************");
                    log("&eRequested data by " + sender.getName() + ":");
                    Bukkit.getServer().getConsoleSender().sendMessage("§e" + finalMessage);
                    log("&c***************************************************************************");
                });
                return true;
            }
            // A null bleedingPermission lets any sender use this subcommand.
            if(args[0].equalsIgnoreCase("bleeding") && (plugin.permissions.bleedingPermission == null || sender.hasPermission(plugin.permissions.bleedingPermission))) {
                // An empty map gives the single no-players message instead of the list.
                if(plugin.getBleedingMap().size() == 0) {
                    sender.sendMessage(plugin.messages.commandsBleedingNoPlayersBleeding);
                } else {
                    // Configured lines are sent in order; a line containing {PLAYERS} is not sent
                    // itself but is replaced by one formatted line per bleeding entry.
                    for(String line : plugin.messages.commandsBleedingMessages) {
                        if(line.contains("{PLAYERS}")) {
                            // When a location permission is configured and the sender lacks it,
                            // {LOCATION} is blanked; a null location permission shows locations to
                            // everyone.
                            if(plugin.permissions.bleedingLocationPermission != null && !sender.hasPermission(plugin.permissions.bleedingLocationPermission)) {
                                for (BleedingData bleedingData : plugin.getBleedingMap().values()) {
                                    // Remaining time is multiplied by 1000 before formatting, so a
                                    // value of 45 is passed as 45000.
                                    sender.sendMessage(plugin.messages.commandsBleedingFormat.replace("{LOCATION}","").replace("{PLAYER}",bleedingData.getPlayer().getName()).replace("{TIME}",getWatchDuration(bleedingData.getRemainingTime()*1000)));
                                }
                                // continue skips the location-showing loop below for this line
                                // only.
                                continue;
                            }
                            for (BleedingData bleedingData : plugin.getBleedingMap().values()) {
                                // {LOCATION} is filled with the commandsBleedingLocation template,
                                // whose {WORLD}, {X}, {Y} and {Z} take the player's world name and
                                // block coordinates; {PLAYER} and {TIME} are then filled as above.
                                sender.sendMessage(plugin.messages.commandsBleedingFormat.replace("{LOCATION}",plugin.messages.commandsBleedingLocation.replace("{WORLD}",bleedingData.getPlayer().getWorld().getName()).replace("{X}",String.valueOf(bleedingData.getPlayer().getLocation().getBlockX())).replace("{Y}",String.valueOf(bleedingData.getPlayer().getLocation().getBlockY())).replace("{Z}",String.valueOf(bleedingData.getPlayer().getLocation().getBlockZ()))).replace("{PLAYER}",bleedingData.getPlayer().getName()).replace("{TIME}",getWatchDuration(bleedingData.getRemainingTime()*1000)));
                            }
                        } else {
                            // {AMOUNT} counts every map entry, including entries already flagged
                            // as revived.
                            sender.sendMessage(line.replace("{AMOUNT}", String.valueOf(plugin.getBleedingMap().size())));
                        }
                    }
                }
                return true;
            } else if(args[0].equalsIgnoreCase("fix") && sender.hasPermission(plugin.permissions.adminPermission)) {
                // Being op exempts the sender from the test-server block.
                if(testServer && !sender.isOp()) {
                    send(sender,testFixError.replace("{PLAYER}",sender.getName()));
                    return true;
                }
                int amount = 0;
                // getEntitiesByClass returns only entities currently loaded, so rabbits in
                // unloaded chunks are not visited, as the reply below says.
                for(World world : Bukkit.getWorlds()) {
                    Collection<Rabbit> rabbits = world.getEntitiesByClass(Rabbit.class);
                    for(Rabbit rabbit : rabbits) {
                        NBTEntity nbtEntity = new NBTEntity(rabbit);
                        // A rabbit qualifies only if it carries Invulnerable, NoAI and Silent
                        // tags, each equal to 1, and has no NoGravity tag.
                        if(nbtEntity.hasKey("Invulnerable") && nbtEntity.hasKey("NoAI") && nbtEntity.hasKey("Silent") && !nbtEntity.hasKey("NoGravity")) {
                            if(nbtEntity.getInteger("Invulnerable") == 1 && nbtEntity.getInteger("NoAI") == 1 && nbtEntity.getInteger("Silent") == 1 && nbtEntity.getInteger("NoGravity") == 0) {
                                boolean isActiveRabbit = false;
                                // Rabbits still referenced by a bleeding entry are kept; entries
                                // without a rabbit are skipped, and the map is scanned once per
                                // qualifying rabbit.
                                for(BleedingData bleedingData : plugin.getBleedingMap().values()) {
                                    if(bleedingData.getRabbit() == null) continue;
                                    if(bleedingData.getRabbit().getUniqueId().equals(rabbit.getUniqueId())) {
                                        isActiveRabbit = true;
                                        break;
                                    }
                                }
                                if(!isActiveRabbit) {
                                    // amount counts only rabbits actually removed, and picks the
                                    // reply below.
                                    rabbit.remove();
                                    amount++;
                                }
                            }
                        }
                    }
                }
                if(amount != 0) {
                    send(sender,"&aSuccessfully removed " + amount + " bugged rabbits ^^");
                } else {
                    send(sender,  "&aThere aren't bugged rabbits in loaded chunks. Good!");
                }
                send(sender,"&6Remember to use this command only if necessary. Do not use it unnecessarily!");
                return true;
            } else if(args[0].equalsIgnoreCase("revive") && sender.hasPermission(plugin.permissions.adminRevivePermission)) {
                // Without a player name, only the usage line is sent.
                if(args.length >= 2) {
                    // Bukkit.getPlayer finds online players only, so offline or unknown names get
                    // invalidTarget.
                    Player target = Bukkit.getPlayer(args[1]);
                    if(target == null) {
                        sender.sendMessage(plugin.messages.invalidTarget);
                        return true;
                    }
                    // On a test server a non-op may revive only a target whose name matches their
                    // own, ignoring case.
                    if(testServer && !target.getName().equalsIgnoreCase(sender.getName()) && !sender.isOp()) {
                        send(sender,testError.replace("{PLAYER}",sender.getName()));
                        return true;
                    }
                    if(plugin.getBleedingMap().containsKey(target.getUniqueId())) {
                        BleedingData bleedingData = plugin.getBleedingMap().get(target.getUniqueId());
                        // An entry already flagged as revived is reported and left untouched.
                        if(bleedingData.isRevived()) {
                            sender.sendMessage(plugin.messages.commandsReviveAlreadyRevived);
                            return true;
                        }
                        Player savior = null;
                        // Console and other non-player senders give a null savior to both the
                        // event and the broadcast.
                        if(sender instanceof Player) {
                            savior = (Player)sender;
                        }
                        PlayerReviveEvent playerReviveEvent = new PlayerReviveEvent(bleedingData.getPlayer(), savior, PlayerReviveEvent.Reason.COMMAND);
                        // The event is dispatched before any state changes; its player and savior
                        // getters feed the broadcast below.
                        Bukkit.getPluginManager().callEvent(playerReviveEvent);
                        // The entry leaves the map before the title, broadcast and reply are sent,
                        // and before restoreData and setRevived run on the removed BleedingData.
                        plugin.getBleedingMap().remove(target.getUniqueId());
                        LocalUtils.sendTitle(bleedingData.getPlayer(), plugin.messages.commandsReviveYouWereRevived, " ");
                        plugin.interactAtEntityListener.broadcastRevived(playerReviveEvent.getPlayer(),playerReviveEvent.getSavior());
                        sender.sendMessage(plugin.messages.commandsReviveTargetRevived.replace("{TARGET}",target.getName()));
                        bleedingData.restoreData();
                        bleedingData.setRevived();
                        // setHealth runs last, after restoreData, so reviveHealth is the final
                        // health this method applies.
                        target.setHealth(plugin.reviveHealth);
                    } else {
                        sender.sendMessage(plugin.messages.commandsReviveNotBleeding);
                    }
                    return true;
                } else {
                    send(sender,"&cUse: /betterrevive revive <player>");
                    return true;
                }
            } else if(args[0].equalsIgnoreCase("reviveall") && sender.hasPermission(plugin.permissions.adminRevivePermission)) {
                // With an empty map the method replies and returns without firing any event.
                if(plugin.getBleedingMap().isEmpty()) {
                    sender.sendMessage(plugin.messages.commandsReviveAllNotBleeding);
                    return true;
                }
                // A single savior, or null for the console, is shared by every event and broadcast
                // in the loop.
                Player savior = null;
                if(sender instanceof Player) {
                    savior = (Player)sender;
                }
                // Entries are only flagged during the loop; the whole map is cleared once after
                // it.
                for(BleedingData bleedingData : plugin.getBleedingMap().values()) {
                    // Entries already flagged as revived get no event, title or restore, but are
                    // still counted and cleared below.
                    if(bleedingData.isRevived()) continue;
                    PlayerReviveEvent playerReviveEvent = new PlayerReviveEvent(bleedingData.getPlayer(), savior, PlayerReviveEvent.Reason.COMMAND);
                    Bukkit.getPluginManager().callEvent(playerReviveEvent);
                    LocalUtils.sendTitle(bleedingData.getPlayer(), plugin.messages.commandsReviveAllYouWereRevived, " ");
                    plugin.interactAtEntityListener.broadcastRevived(playerReviveEvent.getPlayer(),playerReviveEvent.getSavior());
                    bleedingData.restoreData();
                    // Unlike single revive, no health is set on these players here.
                    bleedingData.setRevived();
                }
                // The amount is read before the clear and includes already-revived entries: three
                // entries, one of them already revived, report 3.
                sender.sendMessage(plugin.messages.commandsReviveAllRevivedAll.replace("{AMOUNT}",String.valueOf(plugin.getBleedingMap().size())));
                plugin.getBleedingMap().clear();
                return true;
            } else if(args[0].equalsIgnoreCase("check") && (plugin.permissions.checkPermission == null || sender.hasPermission(plugin.permissions.checkPermission))) {
                if(args.length >= 2) {
                    Player target = Bukkit.getPlayer(args[1]);
                    if(target == null) {
                        sender.sendMessage(plugin.messages.invalidTarget);
                        return true;
                    }
                    if(plugin.getBleedingMap().containsKey(target.getUniqueId())) {
                        BleedingData bleedingData = plugin.getBleedingMap().get(target.getUniqueId());
                        // A target whose entry is flagged as revived is reported as already
                        // revived rather than bleeding.
                        if(bleedingData.isRevived()) {
                            sender.sendMessage(plugin.messages.commandsCheckIsAlreadyRevived);
                            return true;
                        }
                        // Same location rule as the bleeding list, but with check's own permission
                        // and templates; getWatchDuration gets an extra true argument here.
                        if(plugin.permissions.checkLocationPermission != null && !sender.hasPermission(plugin.permissions.checkLocationPermission)) {
                            sender.sendMessage(plugin.messages.commandsCheckBleeding.replace("{LOCATION}","").replace("{PLAYER}",bleedingData.getPlayer().getName()).replace("{TIME}", getWatchDuration(bleedingData.getRemainingTime() * 1000,true)));
                            return true;
                        } else {
                            // {LOCATION} is filled from the commandsCheckLocation template with
                            // the target's world and block coordinates.
                            sender.sendMessage(plugin.messages.commandsCheckBleeding.replace("{LOCATION}",plugin.messages.commandsCheckLocation.replace("{WORLD}",bleedingData.getPlayer().getWorld().getName()).replace("{X}",String.valueOf(bleedingData.getPlayer().getLocation().getBlockX())).replace("{Y}",String.valueOf(bleedingData.getPlayer().getLocation().getBlockY())).replace("{Z}",String.valueOf(bleedingData.getPlayer().getLocation().getBlockZ()))).replace("{PLAYER}",bleedingData.getPlayer().getName()).replace("{TIME}", getWatchDuration(bleedingData.getRemainingTime() * 1000,true)));
                            return true;
                        }
                    } else {
                        sender.sendMessage(plugin.messages.commandsCheckNotBleeding);
                        return true;
                    }
                } else {
                    send(sender,"&cUse: /betterrevive check <target>");
                    return true;
                }
            } else if(args[0].equalsIgnoreCase("reload") && sender.hasPermission(plugin.permissions.adminPermission)) {
                // Only non-op players are blocked, so the console can still reload on a test
                // server.
                if(testServer && sender instanceof Player && !sender.isOp()) {
                    send(sender,testReloadError.replace("{PLAYER}",sender.getName()));
                    return true;
                }
                // The config file is reloaded before any reloadMessages call, so every later step
                // runs after the file is re-read.
                plugin.getFiles().getConfig().reload();
                plugin.permissions.reloadMessages();
                plugin.messages.reloadMessages();
                plugin.reloadMessages();
                plugin.damageListener.reloadMessages();
                plugin.healthRegenListener.reloadMessages();
                plugin.dismountListener.reloadMessages();
                plugin.connectionListener.reloadMessages();
                plugin.interactAtEntityListener.reloadMessages();
                plugin.consumeListener.reloadMessages();
                plugin.dropListener.reloadMessages();
                plugin.pickListener.reloadMessages();
                plugin.interactListener.reloadMessages();
                plugin.commandListener.reloadMessages();
                plugin.deathListener.reloadMessages();
                plugin.entityTargetListener.reloadMessages();
                plugin.toggleSwimmingListener.reloadMessages();
                plugin.toggleGlidingModeListeners.reloadMessages();
                plugin.chatListener.reloadMessages();
                // Each of these hook listeners may be null, and each is checked before it is
                // reloaded.
                if(plugin.advancedEnchantmentsListener != null) {
                    plugin.advancedEnchantmentsListener.reloadMessages();
                }
                if(plugin.projectKorraListener != null) {
                    plugin.projectKorraListener.reloadMessages();
                }
                if(plugin.qualityArmoryListener != null) {
                    plugin.qualityArmoryListener.reloadMessages();
                }
                if(plugin.crackShotListener != null) {
                    plugin.crackShotListener.reloadMessages();
                }
                if(plugin.packetSoundListener != null) {
                    plugin.packetSoundListener.reloadMessages();
                }
                sender.sendMessage(plugin.messages.reloaded);
                return true;
            }
        }

        // Help is a blank line, a header with the version, the admin or user help list, a closing
        // blank line and, for players, a sound.
        send(sender," ");
        send(sender,"&4&lBetterRevive &cby &4&lExampleDev &cVersion &6" + plugin.getDescription().getVersion());
        // Only adminPermission decides which help list is shown; the per-subcommand permissions
        // are not consulted.
        if(sender.hasPermission(plugin.permissions.adminPermission)) {
            for(String line : plugin.messages.adminHelpList) {
                sender.sendMessage(line);
            }
        } else {
            for(String line : plugin.messages.userHelpList) {
                sender.sendMessage(line);
            }
        }
        send(sender," ");
        if (sender instanceof Player) {
            Player player = (Player)sender;
            player.playSound(player.getLocation(), Sounds.PICKUP.getSound(), 1f, 1f);
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        // With no arguments at all the else branch completes online player names.
        if(args.length >= 1) {
            if(args.length == 1) {
                // The whole list is returned whatever has been typed of the first argument so far.
                return sender.hasPermission(plugin.permissions.adminPermission)?adminList:userList;
            } else {
                // Among admin subcommands only revive completes a player name for its second
                // argument; the others drop through to the checks below.
                if(sender.hasPermission(plugin.permissions.adminPermission) && adminList.contains(args[0].toLowerCase())) {
                    if(args[0].equalsIgnoreCase("revive")) {
                        if(args.length == 2) {
                            return onlinePlayers(sender,args);
                        }
                        return emptyList;
                    }
                }
                // check completes player names for any sender, without testing checkPermission.
                if(args[0].equalsIgnoreCase("check")) {
                    if(args.length == 2) {
                        return onlinePlayers(sender,args);
                    }
                    return emptyList;
                }
                return emptyList;
            }
        } else {
            // Zero arguments: online player names are offered.
            return onlinePlayers(sender,args);
        }
    }
}
