/*
 * Keeps players alive in a bleeding state until someone revives them or they die, and holds the
 * settings that the rest of the plugin reads. onLoad registers WorldGuard flags. onEnable checks
 * for NBTAPI, upgrades config.yml, loads the settings through reloadMessages, and then builds the
 * commands, listeners, optional hooks, metrics and updater, in that order. Settings sit in public
 * fields that other classes read directly, and bleedingMap, keyed by player UUID, is the shared
 * record of who is bleeding now. onDisable ends every bleeding state and kills those players,
 * while revivePlayer applies the configured health, food and effects when a revive finishes.
 */
package com.selnebex.betterrevive;

import com.selnebex.betterrevive.commands.GiveUpCommand;
import com.selnebex.betterrevive.commands.MainCommand;
import com.selnebex.betterrevive.enums.FactionType;
import com.selnebex.betterrevive.enums.WorldMode;
import com.selnebex.betterrevive.factions.Factions;
import com.selnebex.betterrevive.factions.FactionsX;
import com.selnebex.betterrevive.factions.MedievalFactions;
import com.selnebex.betterrevive.factions.SaberFactions;
import com.selnebex.betterrevive.hooks.PlaceholderAPIHook;
import com.selnebex.betterrevive.listeners.AdvancedEnchantmentsListener;
import com.selnebex.betterrevive.listeners.BlockListener;
import com.selnebex.betterrevive.listeners.ChatListener;
import com.selnebex.betterrevive.listeners.CommandListener;
import com.selnebex.betterrevive.listeners.ConnectionListener;
import com.selnebex.betterrevive.listeners.ConsumeListener;
import com.selnebex.betterrevive.listeners.CrackShotListener;
import com.selnebex.betterrevive.listeners.DamageListener;
import com.selnebex.betterrevive.listeners.DeathListener;
import com.selnebex.betterrevive.listeners.DismountListener;
import com.selnebex.betterrevive.listeners.DropListener;
import com.selnebex.betterrevive.listeners.EntityTargetListener;
import com.selnebex.betterrevive.listeners.HealthRegenListener;
import com.selnebex.betterrevive.listeners.InteractAtEntityListener;
import com.selnebex.betterrevive.listeners.InteractListener;
import com.selnebex.betterrevive.listeners.PacketSoundListener;
import com.selnebex.betterrevive.listeners.PickListener;
import com.selnebex.betterrevive.listeners.ProjectKorraListener;
import com.selnebex.betterrevive.listeners.QualityArmoryListener;
import com.selnebex.betterrevive.listeners.ToggleGlidingModeListeners;
import com.selnebex.betterrevive.listeners.ToggleSwimmingListener;
import com.selnebex.betterrevive.metrics.Metrics;
import com.selnebex.betterrevive.others.BleedingData;
import com.selnebex.betterrevive.others.DefaultSafeLocationCalculator;
import com.selnebex.betterrevive.others.FileManager;
import com.selnebex.betterrevive.others.FileManager.Configuration;
import com.selnebex.betterrevive.others.Messages;
import com.selnebex.betterrevive.others.NbtTag;
import com.selnebex.betterrevive.others.Permissions;
import com.selnebex.betterrevive.others.SafeLocationCalculator;
import com.selnebex.betterrevive.utils.AlonsoUtils;
import com.selnebex.betterrevive.utils.AlonsoUtils.AlonsoPlugin;
import com.selnebex.betterrevive.utils.AlonsoUtils.PluginUtils;
import com.selnebex.betterrevive.utils.AlonsoUtils.ServerVersion;
import com.selnebex.betterrevive.utils.AlonsoUtils.Updater;
import com.selnebex.betterrevive.utils.WorldGuardUtils;

import static com.selnebex.betterrevive.utils.AlonsoUtils.first;
import static com.selnebex.betterrevive.utils.AlonsoUtils.isSupported;
import static com.selnebex.betterrevive.utils.AlonsoUtils.second;
import static com.selnebex.betterrevive.utils.AlonsoUtils.sendDisableText;
import static com.selnebex.betterrevive.utils.AlonsoUtils.sendEnableText;
import static com.selnebex.betterrevive.utils.AlonsoUtils.serverType;
import static com.selnebex.betterrevive.utils.LocalUtils.classWithNameExists;
import static com.selnebex.betterrevive.utils.LocalUtils.firstCase;
import static com.selnebex.betterrevive.utils.LocalUtils.log;
import static com.selnebex.betterrevive.utils.LocalUtils.loge;
import static com.selnebex.betterrevive.utils.LocalUtils.logp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Serves as its own AlonsoPlugin, so getMain and getPlugin both return this instance, and the
 * utility code reaches the helpers through getPluginUtils and getFiles.
 */
public class BetterRevive extends JavaPlugin implements AlonsoPlugin {
	/**
	 * Set as the very first step of onEnable, before the NBTAPI check, so getInstance returns this
	 * object even when enabling stops early.
	 */
	private static BetterRevive instance;
	private PluginUtils pluginUtils;
	private FileManager fileManager;
	/**
	 * Stays null unless Updates.Check-updates is true when onEnable runs.
	 */
	private Updater updater = null;

	public MainCommand mainCommand;
	public GiveUpCommand giveUpCommand;
	public Messages messages;
	public Permissions permissions;

	/**
	 * A value of 0 skips the whole metrics block in onEnable, custom charts included.
	 */
	private int bStatsID = 8926;
	private String resourceID = "YOUR_RESOURCE_ID";

	/**
	 * Holds the players who are bleeding now, keyed by UUID. onEnable swaps in a fresh map, and
	 * onDisable empties it after ending each entry.
	 */
	private HashMap<UUID, BleedingData> bleedingMap = new HashMap<UUID, BleedingData>();
	
	/**
	 * onEnable builds each listener from here down to entityTargetListener and the three after it,
	 * and keeps them in public fields so other classes can reach them.
	 */
	public HealthRegenListener healthRegenListener;
	public DamageListener damageListener;
	public DismountListener dismountListener;
	public ConnectionListener connectionListener;
	public InteractAtEntityListener interactAtEntityListener;
	public BlockListener blockListener;
	public ConsumeListener consumeListener;
	public DropListener dropListener;
	public PickListener pickListener;
	public InteractListener interactListener;
	public CommandListener commandListener;
	public DeathListener deathListener;
	public EntityTargetListener entityTargetListener = null;

	public ToggleSwimmingListener toggleSwimmingListener = null;
	public ToggleGlidingModeListeners toggleGlidingModeListeners = null;

	public ChatListener chatListener = null;

	/**
	 * These five can stay null: the packet listener needs ProtocolLib support, and each of the
	 * others needs its plugin installed. The AdvancedEnchantments one also needs its event class
	 * to exist.
	 */
	public PacketSoundListener packetSoundListener = null;
	public AdvancedEnchantmentsListener advancedEnchantmentsListener = null;
	public ProjectKorraListener projectKorraListener = null;
	public QualityArmoryListener qualityArmoryListener = null;
	public CrackShotListener crackShotListener = null;

	public WorldMode worldMode;
	public List<PotionEffect> bleedingEffectList = new ArrayList<>();
	public List<PotionEffect> revivedEffectList = new ArrayList<>();
	public List<String> worldsList;
	public List<String> whitelistedCommands;
	/**
	 * reloadMessages clamps each of these, for example reviveTime to 2..60. passengerInterval
	 * holds the configured value divided by 5, not the raw value.
	 */
	public int bleedingTime, passengerInterval, reviveTime, reviveAmountCharacters, reviveHealth, reviveFeed,
				restoreAir, killDamage, finishOffHealth;
	/**
	 * Most flags come straight from the config, but reloadMessages or onEnable forces some of them
	 * to false when their condition fails. betterProfilesIsInPlugins is only set 100 ticks after
	 * enable.
	 */
	public boolean globalBroadcast, blockBlocks, projectKorraEnabled, qualityArmorEnabled, totemCheck, crackShotEnabled, 
				blockChat, blockConsume, blockDrop, blockPick, blockInteractAtEntity, blockInteract, blockCommands,
				debugMode, factionsHooked, allowAllyMembers, worldGuardSupport, finishOffEnabled, instantKill,
				advancedEnchantmentsHook, forcePassenger, finishOffEntityTargetDisabled, defaultFlagIfNotSelected,
				betterProfilesIsInPlugins;
	/**
	 * After reloadMessages runs this is 1, 2 or 3, because a configured 0 is resolved into 1 or 2
	 * there.
	 */
	public int bleedingMode;
	/**
	 * revivePositionFix is the number of blocks added to the player's Y coordinate on revive.
	 */
	public double finishOffDamageMultiplier, revivePositionFix;
	/**
	 * onEnable installs the default calculator. setSafeLocationCalculator lets other plugins
	 * replace it, and unregisterSafeLocationCalculator puts the default back.
	 */
	private SafeLocationCalculator safeLocationCalculator = null;
	
	/**
	 * Refilled only when finish-off is enabled during a reload. An empty result is logged as
	 * allowing every damage cause.
	 */
	public List<DamageCause> finishOffDamageReason = new ArrayList<DamageCause>();
	/**
	 * onEnable replaces this with a fixed-size list holding the 1.16 and 1.17 versions.
	 */
	public List<ServerVersion> buggedVersions = new ArrayList<ServerVersion>();
	public List<String> blockedAdvancedEnchantments = new ArrayList<String>();
	
	/**
	 * Stays null when the factions hook is off or none of the supported faction plugins is
	 * installed.
	 */
	public Factions factions = null;
	
	@Override
	public void onLoad() {
		// WorldGuard accepts new flags only before it enables, so the presence check and flag
		// registration run in onLoad rather than in onEnable.
		worldGuardSupport = getServer().getPluginManager().getPlugin("WorldGuard") != null;
		if(worldGuardSupport) {
			logp("WorldGuard found! Registering custom flag(s)..");
			WorldGuardUtils.registerFlags(this);
		}
	}

	@Override
	public void onEnable() {
		instance = this;
		//first check for NBTAPI
		if(!Bukkit.getPluginManager().isPluginEnabled("NBTAPI")) {
			loge("================================================================================");
			loge("This plugin requires NBTAPI. It's needed for this plugin to work.");
			loge("NBTAPI couldn't be found in your server. Disabling plugin..");
			loge("Download latest version of NBTAPI in https://author.example/NBTAPI");
			loge("Please install NBTAPI to use this plugin or it won't work.");
			loge("For more questions join us on https://author.example/discord");
			loge("================================================================================");
			// Disables the plugin and returns before any config, command or listener is set up, so
			// none of the fields below get filled.
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		sendEnableText(this);
		isSupported();
		// Starts from the default calculator. A plugin that enables later can swap in its own
		// through setSafeLocationCalculator.
		this.safeLocationCalculator = new DefaultSafeLocationCalculator(this);
		this.bleedingMap = new HashMap<UUID, BleedingData>();

		//load and configuration
		this.pluginUtils = new PluginUtils(this);
		// The FileManager must exist before either call below, because both read through getFiles.
		this.fileManager = new FileManager(this);
		// The upgrade runs before reloadMessages because it can move keys. For example, an old
		// integer Options.Bleeding.Mode becomes Options.Bleeding.Mode.Type, which is the key
		// reloadMessages reads.
		this.updateConfigurations();
		this.reloadMessages();
		
		this.buggedVersions = Arrays.asList(ServerVersion.v1_16, ServerVersion.v1_17);
		
		List<String> mainAliases = getFiles().getConfig().get().getStringList("Options.Main-command.Aliases");
		// Strips all spaces and drops entries that end up empty, so " bre vive " becomes "brevive"
		// and "  " is discarded.
		mainAliases = mainAliases.stream().map(s -> s.replace(" ", "").trim()).filter(s -> !s.isEmpty()).collect(Collectors.toList());
		mainCommand = new MainCommand(this, "betterrevive", "BetterRevive main command.", mainAliases);
		// The "giveup" default applies only when the key is missing. A name that is blank after
		// removing spaces is caught two lines below and also becomes "giveup".
		String command = getFiles().getConfig().get().getString("Options.Give-up-command.Name", "giveup").replace(" ", "").trim();
		List<String> giveUpAliases = getFiles().getConfig().get().getStringList("Options.Give-up-command.Aliases");
		giveUpAliases = giveUpAliases.stream().map(s -> s.replace(" ", "").trim()).filter(s -> !s.isEmpty()).collect(Collectors.toList());
		if(command.isEmpty()) command = "giveup";
		giveUpCommand = new GiveUpCommand(this, command, "Command to give up.", giveUpAliases);
		// Messages and Permissions are built only after reloadMessages, so they start from the
		// loaded config.
		this.messages = new Messages(this);
		this.permissions = new Permissions(this);
		
		//register listeners
		damageListener = new DamageListener(this);
		healthRegenListener = new HealthRegenListener(this);
		dismountListener = new DismountListener(this);
		connectionListener = new ConnectionListener(this);
		interactAtEntityListener = new InteractAtEntityListener(this);
		blockListener = new BlockListener(this);
		consumeListener = new ConsumeListener(this);
		dropListener = new DropListener(this);
		pickListener = new PickListener(this);
		interactListener = new InteractListener(this);
		commandListener = new CommandListener(this);
		deathListener = new DeathListener(this);
		this.entityTargetListener = new EntityTargetListener(this);
	
		
		this.toggleSwimmingListener = new ToggleSwimmingListener(this);
		this.toggleGlidingModeListeners = new ToggleGlidingModeListeners(this);
		this.chatListener = new ChatListener(this);
		
		// The packet sound listener is created only when ProtocolLib is supported.
		if(pluginUtils.isProtocolLibSupported()) {
			this.packetSoundListener = new PacketSoundListener(this);
		}
		
		if(Bukkit.getPluginManager().getPlugin("AdvancedEnchantments") != null) {
			// Plugin presence alone is not enough here: without this event class the hook flag is
			// cleared and no listener is built.
			if(!classWithNameExists("net.advancedplugins.ae.api.EnchantActivateEvent")) {
				logp("AdvancedEnchantments was detected however it is outdated! Skipping AdvancedEnchantments support..");
				advancedEnchantmentsHook = false;
			} else {
				this.advancedEnchantmentsListener = new AdvancedEnchantmentsListener(this);
			}
		}
		
		if(Bukkit.getPluginManager().getPlugin("ProjectKorra") != null) {
			this.projectKorraListener = new ProjectKorraListener(this);
		}
		
		if(Bukkit.getPluginManager().getPlugin("QualityArmory") != null) {
			this.qualityArmoryListener = new QualityArmoryListener(this);
		}
		
		if(Bukkit.getPluginManager().getPlugin("CrackShot") != null) {
			this.crackShotListener = new CrackShotListener(this);
		}
		
		//PlaceholderAPI usage
		if(this.getPluginUtils().isPlaceholderApiSupported()) {
			// Registers the placeholder hook under the "betterrevive" identifier only when
			// PlaceholderAPI is supported.
			new PlaceholderAPIHook(this, "betterrevive");
		}
		
		//bStats + custom charts
		if(bStatsID != 0) {
			// These simple pies are evaluated lazily by bStats, so each Yes/No reflects the helper
			// state at the moment data is sent.
			Metrics metrics = new Metrics(this, bStatsID);
			// Reports the server type name after passing it through firstCase.
			metrics.addCustomChart(new Metrics.SimplePie("server_type", () -> firstCase(serverType.name())));
			metrics.addCustomChart(new Metrics.SimplePie("protocollib_hooked", 
					() -> pluginUtils.isProtocolLibSupported() ? "Yes" : "No"));
			metrics.addCustomChart(new Metrics.SimplePie("placeholderapi_hooked", 
					() -> pluginUtils.isPlaceholderApiSupported() ? "Yes" : "No"));
			metrics.addCustomChart(new Metrics.SimplePie("nbtapi_hooked", 
					() -> pluginUtils.isNbtApiSupported() ? "Yes" : "No"));

			//This will run in a 60 seconds latency
			Bukkit.getScheduler().runTaskLater(this, () -> {
				// Added after 20 × 60 = 1200 ticks, which is about 60 seconds at 20 ticks per
				// second, so plugins that enable after this one are present in the plugin list the
				// chart reads.
				metrics.addCustomChart(new Metrics.AdvancedPie("plugins_from_exampleauthor", () -> {
					Map<String, Integer> pluginsFromSelneBex = new HashMap<>();
					for(Plugin registeredPlugin : getServer().getPluginManager().getPlugins()) {
						// Each matching plugin is counted once with value 1. Matching means its
						// author list contains the given name and it is not this plugin, compared
						// by name ignoring case.
						if(registeredPlugin.getDescription().getAuthors().contains("ExampleAuthor") 
								&& !registeredPlugin.getName().equalsIgnoreCase(this.getDescription().getName()))
							pluginsFromSelneBex.put(registeredPlugin.getName(), 1);
					}
					return pluginsFromSelneBex;
				}));
			}, 20L * 60L);
		}

		//automatic updater
		if(getFiles().getConfig().get().getBoolean("Updates.Check-updates", true)) {
			// Notify-updates defaults to true. The permission and message strings are passed as
			// null when their keys are missing.
			this.updater = new Updater(this, resourceID, getFiles().getConfig().get().getBoolean("Updates.Notify-updates", true), 
					getFiles().getConfig().get().getString("Updates.Permission", null), getFiles().getConfig().get().getString("Updates.Message", null));
		}

		// Looked up 100 ticks, about 5 seconds, after enable. Until then the flag stays false, so
		// a revive in that window sets no last-revive metadata.
		Bukkit.getScheduler().runTaskLater(instance, () -> {
			this.betterProfilesIsInPlugins = Bukkit.getPluginManager().getPlugin("BetterProfiles") != null;
		}, 100L);
	}

	@Override
	public void onDisable() {
		// An explicit iterator is used so that iterator.remove can drop each entry during the loop
		// without a ConcurrentModificationException.
		Iterator<BleedingData> iterator = bleedingMap.values().iterator();
		while(iterator.hasNext()) {
			BleedingData bleedingData = iterator.next();
			
			//just to be sure
			bleedingData.giveUp();
			// giveUp runs first, then restoreData, and both run whether or not the player is
			// online.
			bleedingData.restoreData();
			
			//kill the bleeding player
			if(bleedingData.getPlayer().isOnline()) {
				// The metadata, holding the current time, is set before the damage call, so any
				// handler that runs during that damage can already see it.
				bleedingData.getPlayer().setMetadata(NbtTag.ENSURE_FATAL_DAMAGE, new FixedMetadataValue(this, System.currentTimeMillis()));
				// Damage is five times the current health, so a player at 4 health takes 20.
				bleedingData.getPlayer().damage(bleedingData.getPlayer().getHealth() * 5D);
			}
			iterator.remove();
		}
		// The loop has already removed every entry; clear is a second pass over the same map.
		bleedingMap.clear();
		sendDisableText();
	}

	@Override
	public BetterRevive getMain() {
		return this;
	}

	/**
	 * Returns the live map, not a copy, so callers add and remove bleeding players directly.
	 */
	public HashMap<UUID, BleedingData> getBleedingMap() {
		return bleedingMap;
	}

	/**
	 * Re-reads every runtime setting from the main config into the fields above, clamping numbers
	 * and resolving dependencies. Fields that are not recomputed keep their old values.
	 */
	public void reloadMessages() {
		this.debugMode = getFiles().getConfig().get().getBoolean("Options.Debug-mode", false);
		this.projectKorraEnabled = getFiles().getConfig().get().getBoolean("Options.Hooks.ProjectKorra.Enabled", true);
		this.qualityArmorEnabled = getFiles().getConfig().get().getBoolean("Options.Hooks.QualityArmory.Enabled", true);
		this.crackShotEnabled = getFiles().getConfig().get().getBoolean("Options.Hooks.CrackShot.Enabled", true);
		this.totemCheck = getFiles().getConfig().get().getBoolean("Options.Bleeding.Totem-check", true);
		this.advancedEnchantmentsHook = getFiles().getConfig().get().getBoolean("Options.Hooks.AdvancedEnchantments.Enabled", true);
		// The blocked list is cleared first so a reload that turns the hook off leaves it empty.
		this.blockedAdvancedEnchantments.clear();
		if(this.advancedEnchantmentsHook) {
			// Same event-class check as in onEnable. When it fails the flag drops to false, but
			// the blocked list below is still read.
			if(!classWithNameExists("net.advancedplugins.ae.api.EnchantActivateEvent")) {
				logp("AdvancedEnchantments was detected however it is outdated! Skipping AdvancedEnchantments support..");
				advancedEnchantmentsHook = false;
			}
			this.blockedAdvancedEnchantments = getFiles().getConfig().get().getStringList("Options.Hooks.AdvancedEnchantments.Blocked-enchantments");
		}
		this.factionsHooked = getFiles().getConfig().get().getBoolean("Options.Hooks.Factions.Enabled", true);
		this.allowAllyMembers = getFiles().getConfig().get().getBoolean("Options.Hooks.Factions.Allow-ally", true);
		// Reset before detection, so a reload with the hook turned off drops any adapter found
		// earlier.
		this.factions = null;
		if(this.factionsHooked) {
			// Walks the FactionType constants in declaration order. The break after the switch
			// means only the first installed plugin is used, even when several are present.
			for(FactionType factionType : FactionType.values()) {
				Plugin factPlugin = Bukkit.getPluginManager().getPlugin(factionType.getPluginName());
				if(factPlugin == null) continue;
				switch(factionType) {
				case FACTIONSX:
					this.factions = new FactionsX(factPlugin);
					break;
				case SABER_FACTIONS:
					this.factions = new SaberFactions(factPlugin);
					break;
				case MEDIEVAL_FACTIONS:
					this.factions = new MedievalFactions(factPlugin);
					break;
				}
				break;
			}
			if(this.factions == null) {
				logp("Factions hook is enabled but couldn't find any supported faction plugin were found. Disabling hook..");
				this.factionsHooked = false;
			} else {
				logp("Factions hook is enabled! Hooking with " + this.factions.getFactionType().getPluginName() + "..");
			}
		} else {
			logp("Factions hook is disabled! Ignoring factions..");
		}

		// A negative value becomes 0 first. A non-multiple of 5 falls back to 20, so 23 gives 20 /
		// 5 = 4, 15 gives 3, and -10 gives 0.
		int passengerIntervalLoad = Math.max(0, getFiles().getConfig().get().getInt("Options.Bleeding.Passenger-interval", 20));
		if(passengerIntervalLoad % 5 != 0) {
			passengerIntervalLoad = 20;
			logp("Passenger-interval was not a multiple of 5.. Using default value: 20");
		}
		this.passengerInterval = passengerIntervalLoad / 5;

		// The clamps keep each value in range. Revive time stays in 2..60, health in 1..20, food
		// in -1..20 (-1 leaves hunger unchanged in revivePlayer) and characters in 5..1000.
		this.reviveTime = Math.max(2, Math.min(60, getFiles().getConfig().get().getInt("Options.Revive.Time", 10)));
		this.reviveHealth = Math.max(1, Math.min(20, getFiles().getConfig().get().getInt("Options.Revive.Health", 3)));
		this.reviveFeed = Math.max(-1, Math.min(20, getFiles().getConfig().get().getInt("Options.Revive.Food", -1)));
		this.reviveAmountCharacters = Math.max(5, Math.min(1000, getFiles().getConfig().get().getInt("Options.Revive.Characters-amount", 20)));
		// Bleeding always lasts at least one more than the revive time. With reviveTime 10, a
		// configured 5 becomes 11.
		this.bleedingTime = Math.max(reviveTime+1, getFiles().getConfig().get().getInt("Options.Bleeding.Time", 60));
		this.revivePositionFix = getFiles().getConfig().get().getDouble("Options.Revive.Position-fix", 0.5);
		this.defaultFlagIfNotSelected = getFiles().getConfig().get().getBoolean("Options.WorldGuard.Default-flag", true);
		// Air is kept in -1..10. Kill damage below is raised to at least 20, so a configured 5
		// becomes 20.
		this.restoreAir = Math.max(-1, Math.min(10, getFiles().getConfig().get().getInt("Options.Revive.Air", -1)));

		this.killDamage = Math.max(20, getFiles().getConfig().get().getInt("Options.Bleeding.Kill-damage", 100));
		
		this.finishOffEnabled = getFiles().getConfig().get().getBoolean("Options.Finish-off.Enabled", false);
		// Negative health or multiplier values are raised to 0, and a finish-off health of 0
		// switches the feature off on the next branch.
		this.finishOffHealth = Math.max(0, getFiles().getConfig().get().getInt("Options.Finish-off.Health", 20));
		this.finishOffDamageMultiplier = Math.max(0D, getFiles().getConfig().get().getDouble("Options.Finish-off.Damage-multiplier", 0.5D));

		if(finishOffEnabled && finishOffHealth == 0) {
			logp("Finish off feature is enabled but \"Options.Finish-off.Health\" is 0. Disabling finish off feature..");
			finishOffEnabled = false;
		} else if(finishOffEnabled) {
			logp("Finish off feature has been enabled! Players can finish off other player!");
			logp("Finish off health: " + finishOffHealth + " | Finish off damage multiplier: " + finishOffDamageMultiplier);
			// The list is rebuilt only in this branch. Each name goes through DamageCause.valueOf,
			// and names this server does not know are logged and skipped rather than stopping the
			// reload.
			finishOffDamageReason = new ArrayList<DamageCause>();
			for(String damageCauseString : getFiles().getConfig().get().getStringList("Options.Finish-off.Damage-cause")) {
				try {
					finishOffDamageReason.add(DamageCause.valueOf(damageCauseString));
				}catch(Throwable t) {
					logp("DamageCause '" + damageCauseString + "' is not valid or not available in this server version. Skipping..");
				}
			}
			if(finishOffDamageReason.isEmpty()) {
				logp("DamageCause for finish off is empty! All damage cause will be allowed to finish off players. (Includes DROWING, FIRE, LAVA, etc)");
			}
		}
		// True only when finish-off survived the checks above and Entity-target-player.Enabled is
		// false.
		this.finishOffEntityTargetDisabled = finishOffEnabled && !getFiles().getConfig().get().getBoolean("Options.Finish-off.Entity-target-player.Enabled", true);

		this.instantKill = getFiles().getConfig().get().getBoolean("Options.Bleeding.Instant-kill", false);
		// The raw value is clamped to 0..3, so 7 becomes 3 and -2 becomes 0.
		this.bleedingMode = Math.max(0, Math.min(3, getFiles().getConfig().get().getInt("Options.Bleeding.Mode.Type", 0)));
		
		// Mode 0 picks 1 on legacy server versions and 2 otherwise, then logs the choice.
		if(this.bleedingMode == 0) {
			logp("Bleeding mode is 0! Plugin will select the best option for your server!");
			if(AlonsoUtils.serverVersion.isLegacy()) {
				this.bleedingMode = 1;
				logp("Server version is " + AlonsoUtils.serverVersion.name() + ". Players will sit in an invisible rabbit while bleeding! (Mode 1)");
			} else {
				this.bleedingMode = 2;
				logp("Server version is " + AlonsoUtils.serverVersion.name() + ". Players will look like swimming while bleeding! (Mode 2)");
			}
		} else if(this.bleedingMode == 1) {
			logp("Bleeding mode is 1! Players will look like they are sit while bleeding.. Recommended to use ProtocolLib!");
		} else if(this.bleedingMode == 2) {
			// The reflective lookup of setSwimming tests whether this server's API has the swim
			// pose. If it does not, the mode falls back to 1.
			try {
				Player.class.getMethod("setSwimming", boolean.class);
				logp("Bleeding mode is 2! Players will look like they are swimming while bleeding..");
			}catch(Throwable t) {
				this.bleedingMode = 1;
				logp("Bleeding mode 2 is not available in this server version. BetterRevive will make players sit while bleeding..");
				logp("Server version is " + AlonsoUtils.serverVersion.name() + ". Players will sit in an invisible rabbit while bleeding! (Mode 1)");
			}
		} else {
			// Only value 3 reaches this branch. It checks setGliding the same way and falls back
			// to 1 when that method is missing.
			try {
				Player.class.getMethod("setGliding", boolean.class);
				logp("Bleeding mode is 3! Players will look like they are flying while bleeding but they won't be able to MOVE..");
				logp("Mode 3 is NEVER recommended as it's buggy and spams a weird sound that CANNOT BE DISABLED. WON'T BE FIXED!");
			}catch(Throwable t) {
				this.bleedingMode = 1;
				logp("Bleeding mode 3 is not available in this server version. BetterRevive will make players sit while bleeding..");
			}
		}
		// Force-passenger is read only for mode 1, the only mode that uses a mount, and it is
		// false for every other mode.
		if(this.bleedingMode == 1) {
			this.forcePassenger = getFiles().getConfig().get().getBoolean("Options.Bleeding.Force-passenger", false);
		} else this.forcePassenger = false;

		this.globalBroadcast = getFiles().getConfig().get().getBoolean("Options.Global-broadcast", true);
		this.blockBlocks = getFiles().getConfig().get().getBoolean("Options.Block.Place-break", true);
		this.blockChat = getFiles().getConfig().get().getBoolean("Options.Block.Chat", false);
		this.blockConsume = getFiles().getConfig().get().getBoolean("Options.Block.Consume", true);
		this.blockDrop = getFiles().getConfig().get().getBoolean("Options.Block.Drop", true);
		this.blockPick = getFiles().getConfig().get().getBoolean("Options.Block.Pick", true);
		this.blockInteractAtEntity = getFiles().getConfig().get().getBoolean("Options.Block.Interact-at-entity", true);
		this.blockInteract = getFiles().getConfig().get().getBoolean("Options.Block.Interact", true);
		this.blockCommands = getFiles().getConfig().get().getBoolean("Options.Block.Commands", true);
		// Unlike the other lists, the command whitelist is lowercased on load, so every stored
		// entry is lower case.
		this.worldMode = WorldMode.fromString(getFiles().getConfig().get().getString("Options.Worlds.Mode", "ALL"));
		this.worldsList = getFiles().getConfig().get().getStringList("Options.Worlds.List");
		this.whitelistedCommands = getFiles().getConfig().get().getStringList("Options.Block.Whitelisted-commands").stream().map(String::toLowerCase).collect(Collectors.toList());

		List<String> bleedingEffectStringList = getFiles().getConfig().get().getStringList("Options.Bleeding.Effects");
		List<String> reviveEffectStringList = getFiles().getConfig().get().getStringList("Options.Revive.Effects");

		// Each entry has the form "TYPE,duration,amplifier,ambient". For example
		// "CONFUSION,9999,0,true" gives type CONFUSION, duration 9999 ticks and amplifier 0, and
		// the same boolean sets both the ambient and particles arguments. An entry with fewer than
		// four parts or a non-numeric field throws and is skipped.
		this.bleedingEffectList = new ArrayList<PotionEffect>();
		if(!bleedingEffectStringList.isEmpty()) {
			for(String effectString : bleedingEffectStringList) {
				try {
					String[] parts = effectString.split(",");
					boolean ambient = parts[3].equalsIgnoreCase("true");
					PotionEffect potionEffect = new PotionEffect(PotionEffectType.getByName(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), ambient, ambient);
					bleedingEffectList.add(potionEffect);
				}catch(Exception e) {
					logp("Effect '" + effectString + "' is not valid. Skipping.. Error: " + e.getMessage());
				}
			}
			if(bleedingEffectList.isEmpty()) {
				logp("No bleeding effects could be loaded. Skipping..");
			} else {
				logp("Loaded " + bleedingEffectList.size() + " bleeding effects.");
			}
		}

		// Revive effects are parsed exactly like the bleeding effects above;
		// "REGENERATION,60,0,true" gives 60 ticks of level-0 regeneration.
		this.revivedEffectList = new ArrayList<PotionEffect>();
		if(!reviveEffectStringList.isEmpty()) {
			for(String effectString : reviveEffectStringList) {
				try {
					String[] parts = effectString.split(",");
					boolean ambient = parts[3].equalsIgnoreCase("true");
					PotionEffect potionEffect = new PotionEffect(PotionEffectType.getByName(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), ambient, ambient);
					revivedEffectList.add(potionEffect);
				}catch(Exception e) {
					logp("Effect '" + effectString + "' is not valid. Skipping.. Error: " + e.getMessage());
				}
			}
			if(revivedEffectList.isEmpty()) {
				logp("No revived effects could be loaded. Skipping..");
			} else {
				logp("Loaded " + revivedEffectList.size() + " revived effect.");
			}
		}
	}

	/**
	 * Returns whatever onEnable stored, which is null before the plugin enables.
	 */
	public static BetterRevive getInstance() {
		return instance;
	}

	/**
	 * Multi-line text written as the config file header, but only when the auto-update below
	 * changes something and saves.
	 */
	private final String HEADER = "           ___      _   _           ___         _                  Our plugins: https://author.example/plugins"+
			"\n          | _ ) ___| |_| |_ ___ _ _| _ \\_____ _(_)_ _____          Support server: https://author.example/discord"+
			"\n          | _ \\/ -_)  _|  _/ -_) '_|   / -_) V / \\ V / -_)         Youtube: https://author.example/play"+
			"\n          |___/\\___|\\__|\\__\\___|_| |_|_\\___|\\_/|_|\\_/\\___|         Test server: plugins.author.example"+
			"\n                           by ExampleAuthor                        Twitch: https://author.example/twitch"+
			"\n       Considering donating? https://author.example/donate         Thanks for using my plugin! <3"+
			"\n ======================================================================================================================================"+
			"\n |              Downloaded this jar in a server setup? Tell the author he is NOT allowed to upload someone else work!                 |"+
			"\n |   Update to latest version as soon as possible. Support WON'T be given when using old versions. Specially from downloaded setups.  |"+
			"\n | Remember: Support is only provided for .jar files downloaded DIRECTLY from spigotmc.org! Other files will be considered as invalid |"+
			"\n |        as they are NOT the same .jar file the developer (me) uploaded and I cannot guarantee that the file is safe or not.         |"+
			"\n |                   If you have issues with setup configs. Tell the setup author to update his config file.                          |"+
			"\n ======================================================================================================================================";
	/**
	 * Only the main config goes through the upgrade.
	 */
	private void updateConfigurations() {
		updateConfiguration(getFiles().getConfig());
	}

	@SuppressWarnings({ "unused" })
	private void updateConfiguration(Configuration config) {
		// The whole upgrade is skipped when Auto-update-configuration is false, and that case only
		// logs warnings.
		if(config.get().getBoolean("Updates.Auto-update-configuration", true)) {
			boolean updated = false;
			// Each line calls the helper before "|| updated", so every helper call runs even after
			// an earlier change, and updated stays true once any step returns true.
			updated = addConfig(config.get(), "Updates.Auto-update-configuration", true) || updated;

			// Migrates the old flat key. Its value is read and the key deleted, and the value
			// reaches Options.Bleeding.Time only if that new key is absent. Otherwise the new key
			// keeps its own value and 60 is the fallback.
			int iBleedingTime = 60;
			if(config.get().contains("Options.Bleeding-time")) {
				iBleedingTime = config.get().getInt("Options.Bleeding-time");
				log(second + "[Auto-update] &4Deleting configuration in path: &cOptions.Bleeding-time");
				config.get().set("Options.Bleeding-time", null);
				updated = true;
			}
			updated = addConfig(config.get(), "Options.Bleeding.Time", iBleedingTime) || updated;
			updated = addConfig(config.get(), "Options.Bleeding.Effects", Arrays.asList("CONFUSION,9999,0,true")) || updated;

			// The same move-then-delete migration for the revive time, with a fallback of 5 when
			// the old key is absent.
			int iReviveTime = 5;
			if(config.get().contains("Options.Revive-time")) {
				iReviveTime = config.get().getInt("Options.Revive-time");
				log(second + "[Auto-update] &4Deleting configuration in path: &cOptions.Revive-time");
				config.get().set("Options.Revive-time", null);
				updated = true;
			}
			updated = addConfig(config.get(), "Options.Revive.Time", iReviveTime) || updated;
			int iReviveAmountCharacters = 20;
			// Moves the old characters-amount key the same way, with 20 as the fallback.
			if(config.get().contains("Options.Revive-amount-characters")) {
				iReviveAmountCharacters = config.get().getInt("Options.Revive-amount-characters");
				log(second + "[Auto-update] &4Deleting configuration in path: &cOptions.Revive-amount-characters");
				config.get().set("Options.Revive-amount-characters", null);
				updated = true;
			}
			updated = addConfig(config.get(), "Options.Revive.Characters-amount", iReviveAmountCharacters) || updated;
			updated = addConfig(config.get(), "Options.Revive.Health", 5) || updated;
			updated = addConfig(config.get(), "Options.Revive.Food", -1) || updated;
			updated = addConfig(config.get(), "Options.Revive.Effects", Arrays.asList("REGENERATION,60,0,true")) || updated;

			updated = addConfig(config.get(), "Messages.Died.Bled-out-broadcast", Arrays.asList("&9{PLAYER}&9 died after bleeding..","&9{PLAYER}&9 bled until death..")) || updated;
			updated = addConfig(config.get(), "Options.Main-command.Aliases", Arrays.asList("brevive")) || updated;
			updated = addConfig(config.get(), "Options.Give-up-command.Name", "giveup") || updated;
			updated = addConfig(config.get(), "Options.Give-up-command.Aliases", Arrays.asList("giveupwithlife")) || updated;

			updated = addConfig(config.get(), "Messages.Bleeding.You-are-bleeding-subtitle", "&4&l{TIME} left. &4Give up with &c/giveup") || updated;
			updated = addConfig(config.get(), "Permissions.Revive", "none") || updated;
			updated = addConfig(config.get(), "Messages.Revive-no-permission", "&cYou cannot revive players. Get the job &4&l[MEDIC]&c or purchase a rank in &bstore.yournetwork.net") || updated;
			updated = addConfig(config.get(), "Options.Debug-mode", false) || updated;

			updated = addConfig(config.get(), "Options.Finish-off.Enabled", false) || updated;
			updated = addConfig(config.get(), "Options.Finish-off.Health", 20) || updated;
			updated = addConfig(config.get(), "Options.Finish-off.Damage-multiplier", 0.5D) || updated;
			// Default finish-off causes. Names this server does not have are dropped later by
			// reloadMessages, not here.
			updated = addConfig(config.get(), "Options.Finish-off.Damage-cause", Arrays.asList("BLOCK_EXPLOSION","CONTACT","CRAMMING",
					"CUSTOM","DRAGON_BREATH","DROWNING","DRYOUT","ENTITY_ATTACK","ENTITY_EXPLOSION","ENTITY_SWEEP_ATTACK","FALL",
					"FALLING_BLOCK","FIRE","FIRE_TICK","FLY_INTO_WALL","FREEZE","HOT_FLOOR","LAVA","LIGHTNING","MAGIC","MELTING",
					"POISON","PROJECTILE","STARVATION","SUFFOCATION","SUICIDE","THORNS","VOID","WITHER")) || updated;
			updated = addConfig(config.get(), "Options.Revive.Position-fix", 0.7D) || updated;
			updated = addConfig(config.get(), "Messages.Finish-off.Your-health", "&cRemaining health: &4{HEALTH}&7/&c{MAX}&c\u2764") || updated;
			updated = addConfig(config.get(), "Messages.Finish-off.Enemy-health", "&c{PLAYER}'s health: &4{HEALTH}&7/&c{MAX}&c\u2764") || updated;
			updated = addConfig(config.get(), "Messages.Player", "%vault_prefix% {PLAYER}") || updated;
			updated = addConfig(config.get(), "Options.WorldGuard.Warning", Arrays.asList("Default flag:",
					" This is the default behavior if the flag is not specified BUT you are inside in a WorldGuard region.",
					"  true - Players can bleed.",
					"  false - Players will die directly.")) || updated;
			updated = addConfig(config.get(), "Options.WorldGuard.Default-flag", true) || updated;

			updated = addConfig(config.get(), "Options.Finish-off.Entity-target-player.Enabled", true) || updated;
			// Explanatory lines stored under Mode.Warning. The forced replacement further down
			// rewrites them whenever they differ, so user edits to this text never persist.
			List<String> modeWarning = Arrays.asList("In older versions (1.8 - 1.12.2) it will always sit the player.",
					" Mode: 1 => Sit on an invisible rabbit.",
					" Mode: 2 => Swim position (Only 1.13+) - Send block changes through packets to add a BARRIER",
					"            above player head so he can keep swimming position.",
					"Warning: MODE 3 IS NOT RECOMMENDED. CONSTANT SOUND SPAM AND THERE IS NO WAY TO REMOVE THAT.",
					" Mode: 3 => Gliding position (Only 1.9+) - DO NOT USE, MIGHT GLITCH, IT SPAMS A SOUND THAT",
					"            CANNOT BE REMOVED! Player movement is limited. (Recommended Mode 2)",
					"Don't modify this message. It will be overwritten in plugins update. PLAYERS DON'T SEE THIS MESSAGE.");
			// A plain integer at Options.Bleeding.Mode is the old format. Setting Mode.Type
			// replaces that number with a section holding the clamped value, so 5 becomes
			// Mode.Type 3. updated is set directly because the value was moved.
			if(config.get().contains("Options.Bleeding.Mode")) {
				if(config.get().isInt("Options.Bleeding.Mode")) {
					int currentValue = config.get().getInt("Options.Bleeding.Mode", 0);
					config.get().set("Options.Bleeding.Mode.Type", Math.max(0, Math.min(3, currentValue)));
					addConfig(config.get(), "Options.Bleeding.Mode.Warning", new ArrayList<String>(modeWarning));
					updated = true;
				} else {
					// Mode is already a section, so only missing Type or Warning keys are added.
					updated = addConfig(config.get(), "Options.Bleeding.Mode.Type", 0) || updated;
					updated = addConfig(config.get(), "Options.Bleeding.Mode.Warning", new ArrayList<String>(modeWarning)) || updated;
				}
			} else {
				updated = addConfig(config.get(), "Options.Bleeding.Mode.Warning", new ArrayList<String>(modeWarning)) || updated;
				updated = addConfig(config.get(), "Options.Bleeding.Mode.Type", 0) || updated;
			}
			// Adds the warning list if absent, or overwrites it when the stored list differs from
			// modeWarning.
			updated = replaceIfNotTheSameConfig(config.get(), "Options.Bleeding.Mode.Warning", new ArrayList<String>(modeWarning)) || updated;
			updated = addConfig(config.get(), "Options.Bleeding.Instant-kill", false) || updated;

			updated = addConfig(config.get(), "Options.Hooks.Factions.Enabled", false) || updated;
			updated = addConfig(config.get(), "Options.Hooks.Factions.Allow-ally", true) || updated;
			updated = addConfig(config.get(), "Messages.Factions.Can-only-revive-same-faction-or-ally", "&cYou can only revive players from your own faction or allies factions!") || updated;
			updated = addConfig(config.get(), "Messages.Factions.Can-only-revive-same-faction", "&cYou can only revive players from your own faction!") || updated;
			updated = addConfig(config.get(), "Options.Hooks.AdvancedEnchantments.Enabled", false) || updated;
			updated = addConfig(config.get(), "Options.Hooks.AdvancedEnchantments.Blocked-enchantments", Arrays.asList("dodge","reflect","angelic","chunky","heavy")) || updated;
			updated = addConfig(config.get(), "Options.Block.Chat", false) || updated;
			updated = addConfig(config.get(), "Messages.Bleeding.You-cannot-chat", "&cYou cannot send messages while bleeding :(") || updated;
			updated = addConfig(config.get(), "Options.Bleeding.Passenger-interval", 20) || updated;
			updated = addConfig(config.get(), "Options.Revive.Air", -1) || updated;
			updated = addConfig(config.get(), "Options.Hooks.ProjectKorra.Enabled", true) || updated;
			updated = addConfig(config.get(), "Options.Hooks.QualityArmory.Enabled", true) || updated;
			updated = addConfig(config.get(), "Options.Hooks.CrackShot.Enabled", true) || updated;
			updated = addConfig(config.get(), "Options.Bleeding.Totem-check", true) || updated;
			updated = addConfig(config.get(), "Options.Bleeding.Check-absorption", false) || updated;
			updated = addConfig(config.get(), "Options.Bleeding.Force-passenger", false) || updated;
			
			updated = addConfig(config.get(), "Options.Bleeding.Kill-damage", 100) || updated;

			// The file is written only when some step changed it, and the header is set just
			// before saving.
			if(updated) {
				config.get().options().header(HEADER);
				config.save();
			}
			log(second + "[Auto-update] \u00a77Configuration " + config.getFileName() + " is up-to-date!");
		} else {
			logp("&cConfiguration auto-update is not enabled! Ignoring " + config.getFileName() + " changes..");
			logp("&cYou might get a lot of errors as you don't allow plugin to generate the new config");
			logp("&cadded in new updates! Make sure you enable it and restart if you have errors.");
		}
	}

	/**
	 * Writes the default only when the path is missing and reports whether it wrote. An existing
	 * value, even one of a different type, is left alone.
	 */
	private boolean addConfig(FileConfiguration configuration, String path, Object object) {
		if(!configuration.contains(path)) {
			configuration.set(path, object);
			log(second + "[Auto-update] \u00a77Adding default configuration in path: " + first + path);
			return true;
		}
		return false;
	}

	@SuppressWarnings({ "unused" })
	private boolean replaceIfTheSameConfig(FileConfiguration configuration, String path, List<String> toReplace, List<String> replacement) {
		if(!configuration.contains(path)) {
			configuration.set(path, replacement);
			log(second + "[Auto-update] \u00a77Adding default configuration in path: " + first + path);
			return true;
		} else {
			List<String> currentValue = configuration.getStringList(path);
			if(currentValue.equals(toReplace)) {
				configuration.set(path, replacement);
				log(second + "[Auto-update] \u00a77Replacing configuration in path: " + first + path);
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the replacement unless the stored string list already equals it, so both a missing path
	 * and a changed list get rewritten.
	 */
	private boolean replaceIfNotTheSameConfig(FileConfiguration configuration, String path, List<String> replacement) {
		if(!configuration.contains(path)) {
			configuration.set(path, replacement);
			log(second + "[Auto-update] \u00a77Adding default configuration in path: " + first + path);
			return true;
		} else {
			List<String> currentValue = configuration.getStringList(path);
			if(!currentValue.equals(replacement)) {
				configuration.set(path, replacement);
				log(second + "[Auto-update] \u00a77Replacing default configuration in path: " + first + path);
				return true;
			}
		}
		return false;
	}

	/**
	 * Restores a player who was revived. Health is set to reviveHealth, fire and fall distance are
	 * cleared, bleeding effects are swapped for revive effects, and the player is lifted by
	 * revivePositionFix.
	 */
	public void revivePlayer(Player player) {
		// -1 means leave the food level unchanged, so only values from 0 to 20 are applied.
		if(reviveFeed != -1) player.setFoodLevel(reviveFeed);
		player.setFallDistance(0F);
		player.setFireTicks(0);
		player.setHealth(reviveHealth);
		if(!bleedingEffectList.isEmpty()) {
			// Effects are removed by type, so any active effect of a listed type goes, even one
			// that came from elsewhere.
			for(PotionEffect potionEffect : bleedingEffectList)
				player.removePotionEffect(potionEffect.getType());
		}
		// Clears the fatal-damage marker that onDisable sets, so it does not stay on a player who
		// has been revived.
		player.removeMetadata(NbtTag.ENSURE_FATAL_DAMAGE, this);
		if(!revivedEffectList.isEmpty())
			player.addPotionEffects(revivedEffectList);
		// Moves the player straight up by revivePositionFix blocks. With the value 0.5, a player
		// at Y 64.0 ends up at Y 64.5.
		player.teleport(player.getLocation().add(0, revivePositionFix, 0));
		// Records the revive time only after the delayed check in onEnable has found the other
		// plugin.
		if(betterProfilesIsInPlugins) player.setMetadata("betterrevive-last-revive-time", new FixedMetadataValue(instance, System.currentTimeMillis()));
	}

	@Override
	public PluginUtils getPluginUtils() {
		return pluginUtils;
	}

	@Override
	public FileManager getFiles() {
		return fileManager;
	}

	@Override
	public JavaPlugin getPlugin() {
		return this;
	}
	
	/**
	 * Replaces the current calculator without any check, so the last caller wins.
	 */
	public void setSafeLocationCalculator(SafeLocationCalculator safeLocationCalculator) {
		this.safeLocationCalculator = safeLocationCalculator;
	}
	
	public void unregisterSafeLocationCalculator(Plugin plugin) {
		// Resets to the default only when the active calculator's hook plugin name matches the
		// given plugin's name, ignoring case. One plugin therefore cannot remove a calculator
		// another plugin registered.
		if(safeLocationCalculator != null && safeLocationCalculator.getHookPlugin().equalsIgnoreCase(plugin.getDescription().getName())) {
			safeLocationCalculator = new DefaultSafeLocationCalculator(this);
		}
	}
	
	/**
	 * Returns the calculator that is active now. It is null only before onEnable has run.
	 */
	public SafeLocationCalculator getSafeLocationCalculator() {
		return this.safeLocationCalculator;
	}
}
