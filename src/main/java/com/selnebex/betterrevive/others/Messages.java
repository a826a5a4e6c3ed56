/*
 * Loads every player-facing text from the plugin's main configuration into public fields, passing
 * each string and string list through colorize. The constructor stores the plugin and immediately
 * calls reloadMessages, which reads the configuration and assigns every public field; calling it
 * again later replaces all of them at once. Most keys have no fallback, while the finish-off,
 * faction and cannot-chat texts carry built-in defaults, so those fields are filled even when a
 * configuration lacks their keys.
 */
package com.selnebex.betterrevive.others;

import com.selnebex.betterrevive.utils.AlonsoUtils;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

import static com.selnebex.betterrevive.utils.LocalUtils.colorize;

/**
 * Holds no logic beyond loading, and the fields are plain public values. A caller that stored a
 * field's earlier value does not see what a later reload assigns, because reloadMessages reassigns
 * the fields rather than changing the old values.
 */
public class Messages {

	/**
	 * Source of the configuration read on each reload, kept so that reloadMessages can run again
	 * after construction.
	 */
	private AlonsoUtils.AlonsoPlugin plugin;
	public String noPermission;
	public String invalidTarget;
	public String reloaded;
	public String playerPlaceholder;
	/**
	 * Multi-line texts are read with getStringList, which in Bukkit yields an empty list rather
	 * than null when the key is absent, so colorize receives an empty list for a missing key.
	 */
	public List<String> adminHelpList;
	public List<String> userHelpList;
	public List<String> bleedingBroadcast;
	public List<String> revivedBroadcast;
	public List<String> revivedBroadcastNoPlayer;
	public List<String> bledBroadcast;
	public String bleedingYourAreBleeding;
	public String bleedingYourAreBleedingSubtitle;
	public String bleedingTimeLeft;
	public List<String> bleedingDisconnected;
	public String revivingYouAreBleeding;
	public String revivingAlreadyReviving;
	public String revivingAlreadyRevived;
	public String revivingStopRevivingTarget;
	public String revivingTargetLeft;
	public String revivingSaviorTitle;
	public String revivingSaviorSubtitle;
	public String revivingTargetTitle;
	public String revivingTargetSubtitle;
	/**
	 * The character and the two colour strings below are all read from Messages.Reviving, next to
	 * the savior and target titles.
	 */
	public String reviveCharacter;
	public String reviveCompletedColor;
	public String reviveLeftColor;
	public String revivedSaviorTitle;
	public String revivedSaviorSubtitle;
	public String revivedTargetTitle;
	public String revivedTargetSubtitle;
	public String commandsBleedingNoPlayersBleeding;
	public String commandsBleedingLocation;
	public String commandsBleedingFormat;
	public List<String> commandsBleedingMessages;
	public String commandsReviveNotBleeding;
	public String commandsReviveAlreadyRevived;
	public String commandsReviveTargetRevived;
	public String commandsReviveYouWereRevived;
	public String commandsReviveAllNotBleeding;
	public String commandsReviveAllRevivedAll;
	public String commandsReviveAllYouWereRevived;
	public String commandsCheckNotBleeding;
	public String commandsCheckIsAlreadyRevived;
	public String commandsCheckLocation;
	public String commandsCheckBleeding;
	/**
	 * Status texts read from Messages.Placeholders.Status, including two separate format strings
	 * for the bleeding and reviving states.
	 */
	public String placeholderStatusAlive;
	public String placeholderStatusBleeding;
	public String placeholderStatusBleedingFormat;
	public String placeholderStatusReviving;
	public String placeholderStatusRevivingFormat;
	public String placeholderStatusDead;
	public String giveUpTargetNotBleeding;
	public String giveUpYouAreNotBleeding;
	public String giveUpTargetAlreadyRevived;
	public String giveUpYouWereAlreadyRevived;
	public String giveUpOtherCancelled;
	public String giveUpSelfCancelled;
	public String giveUpYouGaveUp;
	public String giveUpTargetGaveUp;
	public String reviveNoPermission;
	public String finishOffYourHealth;
	public String finishOffEnemyHealth;
	public String revivingCanOnlyReviveSameFaction;
	public String revivingCanOnlyReviveSameFactionOrAlly;
	public String bleedingCannotChat;

	/**
	 * The plugin must be assigned before reloadMessages, because the reload dereferences it to
	 * reach the configuration, so the configuration has to be loadable when this object is
	 * constructed.
	 */
	public Messages(AlonsoUtils.AlonsoPlugin plugin) {
		this.plugin = plugin;
		reloadMessages();
	}
	
	public void reloadMessages() {
		// Fetched once per reload; every key below is read from this one configuration object.
		FileConfiguration config = plugin.getFiles().getConfig().get();
		// Keys read without a default come back as null from getString when neither the file nor
		// the configuration's defaults define them, and that null is what colorize then receives.
		this.noPermission = colorize(config.getString("Messages.No-permission"));
		this.invalidTarget = colorize(config.getString("Messages.Invalid-player"));
		this.reloaded = colorize(config.getString("Messages.Reloaded"));
		this.playerPlaceholder = colorize(config.getString("Messages.Player"));
		this.adminHelpList = colorize(config.getStringList("Messages.Help.Admin"));
		this.userHelpList = colorize(config.getStringList("Messages.Help.User"));
		this.bleedingBroadcast = colorize(config.getStringList("Messages.Bleeding.Bleeding-broadcast"));
		this.revivedBroadcast = colorize(config.getStringList("Messages.Revived.Revive-broadcast"));
		this.revivedBroadcastNoPlayer = colorize(config.getStringList("Messages.Revived.Revive-broadcast-no-player"));
		this.bledBroadcast = colorize(config.getStringList("Messages.Died.Bled-out-broadcast"));
		this.bleedingYourAreBleeding = colorize(config.getString("Messages.Bleeding.You-are-bleeding"));
		this.bleedingYourAreBleedingSubtitle = colorize(config.getString("Messages.Bleeding.You-are-bleeding-subtitle"));
		this.bleedingTimeLeft = colorize(config.getString("Messages.Bleeding.Time-left"));
		this.bleedingDisconnected = colorize(config.getStringList("Messages.Bleeding.Disconnected-bleeding"));
		// Field names and key paths do not always match (this field reads
		// Cannot-revive-while-bleeding), and the key path is what selects the text.
		this.revivingYouAreBleeding = colorize(config.getString("Messages.Reviving.Cannot-revive-while-bleeding"));
		this.revivingAlreadyReviving = colorize(config.getString("Messages.Reviving.Already-reviving"));
		this.revivingAlreadyRevived = colorize(config.getString("Messages.Reviving.Already-revived"));
		this.revivingStopRevivingTarget = colorize(config.getString("Messages.Reviving.You-stopped-reviving-target"));
		this.revivingTargetLeft = colorize(config.getString("Messages.Reviving.Target-left"));
		this.revivingSaviorTitle = colorize(config.getString("Messages.Reviving.Savior.Title"));
		this.revivingSaviorSubtitle = colorize(config.getString("Messages.Reviving.Savior.Subtitle"));
		this.revivingTargetTitle = colorize(config.getString("Messages.Reviving.Target.Title"));
		this.revivingTargetSubtitle = colorize(config.getString("Messages.Reviving.Target.Subtitle"));
		this.reviveCharacter = colorize(config.getString("Messages.Reviving.Character"));
		this.reviveCompletedColor = colorize(config.getString("Messages.Reviving.Color-completed"));
		this.reviveLeftColor = colorize(config.getString("Messages.Reviving.Color-remaining"));
		this.revivedSaviorTitle = colorize(config.getString("Messages.Revived.Savior.Title"));
		this.revivedSaviorSubtitle = colorize(config.getString("Messages.Revived.Savior.Subtitle"));
		this.revivedTargetTitle = colorize(config.getString("Messages.Revived.Target.Title"));
		this.revivedTargetSubtitle = colorize(config.getString("Messages.Revived.Target.Subtitle"));
		this.commandsBleedingNoPlayersBleeding = colorize(config.getString("Messages.Commands.Bleeding.No-players-bleeding"));
		this.commandsBleedingLocation = colorize(config.getString("Messages.Commands.Bleeding.Location"));
		this.commandsBleedingFormat = colorize(config.getString("Messages.Commands.Bleeding.Format"));
		this.commandsBleedingMessages = colorize(config.getStringList("Messages.Commands.Bleeding.Messages"));
		this.commandsReviveNotBleeding = colorize(config.getString("Messages.Commands.Revive.Not-bleeding"));
		this.commandsReviveAlreadyRevived = colorize(config.getString("Messages.Commands.Revive.Already-revived"));
		this.commandsReviveTargetRevived = colorize(config.getString("Messages.Commands.Revive.Target-revived"));
		this.commandsReviveYouWereRevived = colorize(config.getString("Messages.Commands.Revive.You-were-revived"));
		this.commandsReviveAllNotBleeding = colorize(config.getString("Messages.Commands.Revive-all.Not-bleeding"));
		this.commandsReviveAllRevivedAll = colorize(config.getString("Messages.Commands.Revive-all.Revived-all"));
		this.commandsReviveAllYouWereRevived = colorize(config.getString("Messages.Commands.Revive-all.You-were-revived"));
		this.commandsCheckNotBleeding = colorize(config.getString("Messages.Commands.Check.Not-bleeding"));
		this.commandsCheckIsAlreadyRevived = colorize(config.getString("Messages.Commands.Check.Already-revived"));
		this.commandsCheckLocation = colorize(config.getString("Messages.Commands.Check.Location"));
		this.commandsCheckBleeding = colorize(config.getString("Messages.Commands.Check.Bleeding"));
		this.placeholderStatusAlive = colorize(config.getString("Messages.Placeholders.Status.Alive"));
		this.placeholderStatusBleeding = colorize(config.getString("Messages.Placeholders.Status.Bleeding"));
		this.placeholderStatusBleedingFormat = colorize(config.getString("Messages.Placeholders.Status.Bleeding-format"));
		this.placeholderStatusReviving = colorize(config.getString("Messages.Placeholders.Status.Reviving"));
		this.placeholderStatusRevivingFormat = colorize(config.getString("Messages.Placeholders.Status.Reviving-format"));
		this.placeholderStatusDead = colorize(config.getString("Messages.Placeholders.Status.Dead"));
		this.giveUpTargetNotBleeding = colorize(config.getString("Messages.Give-up.Target-not-bleeding"));
		this.giveUpYouAreNotBleeding = colorize(config.getString("Messages.Give-up.You-are-not-bleeding"));
		this.giveUpTargetAlreadyRevived = colorize(config.getString("Messages.Give-up.Target-already-revived"));
		this.giveUpYouWereAlreadyRevived = colorize(config.getString("Messages.Give-up.You-are-already-revived"));
		this.giveUpOtherCancelled = colorize(config.getString("Messages.Give-up.Other-cancelled"));
		this.giveUpSelfCancelled = colorize(config.getString("Messages.Give-up.Self-cancelled"));
		this.giveUpYouGaveUp = colorize(config.getString("Messages.Give-up.You-gave-up"));
		this.giveUpTargetGaveUp = colorize(config.getString("Messages.Give-up.Target-gave-up"));
		this.reviveNoPermission = colorize(config.getString("Messages.Revive-no-permission"));
		// From here on each getString supplies a fallback used when the key is absent. For
		// example, a configuration without Messages.Finish-off.Your-health yields the built-in
		// health line, with {HEALTH} and {MAX} still present as literal tokens at this stage.
		this.finishOffYourHealth = colorize(config.getString("Messages.Finish-off.Your-health", "&cRemaining health: &4{HEALTH}&7/&c{MAX}&c❤"));
		this.finishOffEnemyHealth = colorize(config.getString("Messages.Finish-off.Enemy-health", "&c{PLAYER}'s health: &4{HEALTH}&7/&c{MAX}&c❤"));
		// Both faction texts are read from Messages.Factions rather than Messages.Reviving, even
		// though their fields use the reviving prefix.
		this.revivingCanOnlyReviveSameFactionOrAlly = colorize(config.getString("Messages.Factions.Can-only-revive-same-faction-or-ally", "&cYou can only revive players from your own faction or allies factions!"));
		this.revivingCanOnlyReviveSameFaction = colorize(config.getString("Messages.Factions.Can-only-revive-same-faction", "&cYou can only revive players from your own faction!"));
		this.bleedingCannotChat = colorize(config.getString("Messages.Bleeding.You-cannot-chat", "&cYou cannot send messages while bleeding :("));
	}
}
