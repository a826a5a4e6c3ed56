/*
 * Turns a lethal hit on a player into a timed bleeding state and decides what damage does while a
 * player bleeds. The HIGH-priority damage handler checks world mode, totem, absorption and the
 * WorldGuard bleed flag, cancels the lethal hit and calls bleedPlayer. bleedPlayer stores a
 * BleedingData in the plugin's bleeding map and starts a repeating task that counts down, shows
 * titles and action bars, and kills the player when time runs out. Each kill sets an
 * ENSURE_FATAL_DAMAGE timestamp, and the MONITOR handler uses it to force the kill damage back
 * onto the event. The HIGHEST-priority entity handler stops bleeding players from hurting others.
 */
package com.selnebex.betterrevive.listeners;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.api.events.PlayerBledOutEvent;
import com.selnebex.betterrevive.api.events.PlayerBleedEvent;
import com.selnebex.betterrevive.enums.BetterReviveFlag;
import com.selnebex.betterrevive.enums.WorldMode;
import com.selnebex.betterrevive.libraries.worldguardwrapper.WorldGuardWrapper;
import com.selnebex.betterrevive.libraries.worldguardwrapper.flag.IWrappedFlag;
import com.selnebex.betterrevive.libraries.worldguardwrapper.flag.WrappedState;
import com.selnebex.betterrevive.libraries.worldguardwrapper.region.IWrappedRegion;
import com.selnebex.betterrevive.others.BleedingData;
import com.selnebex.betterrevive.others.NbtTag;
import com.selnebex.betterrevive.others.Sounds;
import com.selnebex.betterrevive.utils.AlonsoUtils;
import com.selnebex.betterrevive.utils.CraftUtils;
import com.selnebex.betterrevive.utils.LocalUtils;
import com.selnebex.betterrevive.utils.PlayerUtils;

import de.tr7zw.nbtapi.NBTEntity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Rabbit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class DamageListener implements Listener {
	
	private BetterRevive plugin;
	/**
	 * Remaining-time values at which the bleeding task plays a click sound to the bleeding player,
	 * so the sound spaces out early and ticks every second near the end.
	 */
	private List<Integer> clickSoundSeconds = Arrays.asList(120, 90, 60, 30, 20, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
	/**
	 * Stays null when neither material name resolves on this server; reloadMessages then turns the
	 * plugin-wide totem check off.
	 */
	private Material totemMaterial;
	/**
	 * Passed to CraftUtils.getAbsorptionPoints whenever lethality is measured, and re-read from
	 * the config on every reload.
	 */
	private boolean checkAbsorption = false;

	/**
	 * The totem material must be resolved before reloadMessages runs, because reloadMessages tests
	 * it to decide whether the totem check can stay on.
	 */
	public DamageListener(BetterRevive plugin) {
		this.totemMaterial = LocalUtils.getRealMaterial(Arrays.asList("TOTEM_OF_UNDYING","TOTEM"), null);
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reloadMessages();
	}
	
    /**
     * Can run again on reload. Switching totemCheck off here keeps hasTotemInHands from being
     * reached while totemMaterial is null.
     */
    public void reloadMessages() {
    	if(this.plugin.totemCheck && totemMaterial == null) {
    		plugin.totemCheck = false;
    		LocalUtils.logp("Totem check is enabled but TOTEM item is not supported. Disabling..");
    	}
    	this.checkAbsorption = plugin.getFiles().getConfig().get().getBoolean("Options.Bleeding.Check-absorption", false);
    }
	
	/**
	 * MONITOR runs after every other priority, so a decision made here replaces whatever
	 * later-priority listeners did with the event.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onDamagedMonitor(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			if(e.getEntity().hasMetadata(NbtTag.ENSURE_FATAL_DAMAGE)) {
				long metadataTime = e.getEntity().getMetadata(NbtTag.ENSURE_FATAL_DAMAGE).get(0).asLong();
				// The tag holds the time it was set, and only a fresh tag forces the kill. A tag
				// set at 5000 ms and seen at 5400 ms forces it. Seen at 6200 ms, the tag is only
				// removed and the event is left alone.
				if(System.currentTimeMillis()-metadataTime < 1000) {
					Player bleedingPlayer = (Player)e.getEntity();
					if(plugin.instantKill) {
						bleedingPlayer.setHealth(0);
					} else {
						e.setDamage(plugin.killDamage);
					}
					e.setCancelled(false);
					
					e.getEntity().removeMetadata(NbtTag.ENSURE_FATAL_DAMAGE, plugin);
					// Marks when the player bled out, replacing the one-shot tag so it cannot
					// force a second death.
					e.getEntity().setMetadata(NbtTag.PLAYER_BLED_OUT, new FixedMetadataValue(plugin, System.currentTimeMillis()));
					debug("&eFound ENSURE_FATAL_DAMAGE tag. Forcing damage event..");
				} else {
					e.getEntity().removeMetadata(NbtTag.ENSURE_FATAL_DAMAGE, plugin);
					debug("&eFound ENSURE_FATAL_DAMAGE tag but more than 1000ms. Removing tag..");
				}
			} else if(!plugin.finishOffEnabled) {
				if(plugin.getBleedingMap().containsKey(e.getEntity().getUniqueId())) {
					e.setCancelled(true);
					debug("&e"+e.getEntity().getName()+" is bleeding. Finish off disabled! Cancelling damage..");
				}
			}
		}
	}
	
	/**
	 * Not ignoreCancelled, so it sees events other plugins cancelled. For bleeding players it may
	 * uncancel them; for others it only logs them.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onDamaged(EntityDamageEvent e) {
		// Void damage is never intercepted, so it cannot start bleeding and cannot be held off by
		// it.
		if(e.getCause() == EntityDamageEvent.DamageCause.VOID) return;
		if(e.getEntity() instanceof Player) {
			if(plugin.getBleedingMap().containsKey(e.getEntity().getUniqueId())) {
				BleedingData bleedingData = plugin.getBleedingMap().get(e.getEntity().getUniqueId());
				// Death branch: the player gave up, or the timer reached zero while nobody was
				// reviving them.
				if(bleedingData.hasGiveUp() || (bleedingData.getRemainingTime() <= 0 && !bleedingData.isBeingRevived())) {
					if(e.isCancelled())
						e.setCancelled(false);
					Player bleedingPlayer = (Player)e.getEntity();
					// The tag makes the MONITOR handler reapply the kill damage and uncancel the
					// event if any listener in between cancelled it.
					bleedingPlayer.setMetadata(NbtTag.ENSURE_FATAL_DAMAGE, new FixedMetadataValue(plugin, System.currentTimeMillis()));
					e.setDamage(plugin.killDamage);
					if(plugin.instantKill)
						bleedingPlayer.setHealth(0);
					// Player data is restored before the entry leaves the map, so the BleedingData
					// still holds what it restores.
					bleedingData.restoreData();
					plugin.getBleedingMap().remove(bleedingPlayer.getUniqueId());
					debug("&9"+e.getEntity().getName()+" died after bleeding.. Adding ENSURE_FATAL_DAMAGE tag!");
				} else {
					if(plugin.finishOffEnabled) {
						if(plugin.debugMode) debug("&bPlayer: &e"+e.getEntity().getName()+" &bRemaining Time: &e"+bleedingData.getRemainingTime()+" "
								+ "&bFinish off health: &e"+bleedingData.getFinishOffHealth());
						// An empty cause list means every cause may finish the player off;
						// otherwise causes not listed are cancelled.
						if(!plugin.finishOffDamageReason.isEmpty() && !plugin.finishOffDamageReason.contains(e.getCause())) {
							debug("&cNot valid damage cause: "+e.getCause().name()+"! Cancelling damage..");
							e.setCancelled(true);
							return;
						}
						// Scaled hit rounded to one decimal. For example, a final damage of 7.0
						// with multiplier 0.5 gives 3.5 finish-off damage.
						double finishOffDamage = LocalUtils.fixDecimals(e.getFinalDamage()*plugin.finishOffDamageMultiplier, 1);
						debug("&aValid damage cause: "+e.getCause().name()+"! Damage: &c"+e.getFinalDamage()+" "
								+ "&aFinish off damage: &c"+finishOffDamage);
						// The returned value is compared with zero, as the remaining finish-off
						// health. At zero or below the hit becomes a real kill; above zero the
						// player survives with zero damage.
						if(bleedingData.finishOffDamage(finishOffDamage)<=0) {
							debug("&cFinish off health lower or equal than 0 ("+bleedingData.getFinishOffHealth()+"). Applying damage..");
							e.getEntity().setMetadata(NbtTag.ENSURE_FATAL_DAMAGE, new FixedMetadataValue(plugin, System.currentTimeMillis()));
							e.setCancelled(false);
							Player player = (Player)e.getEntity();
							e.setDamage(plugin.killDamage);
							if(plugin.instantKill)
								player.setHealth(0);
							bleedingData.restoreData();
							// Unlike the timeout branch, this also stops the bleeding tasks and
							// marks the data finished, because the repeating task would otherwise
							// keep running for a dead player.
							bleedingData.cancelTasks();
							bleedingData.finished();
							// Clears the bleeding title still shown on screen.
							LocalUtils.sendTitle(player, "§r", "§r");
							plugin.getBleedingMap().remove(e.getEntity().getUniqueId());
							//Done, player should die now
						} else {
							debug("&9Finish off health greater than 0 ("+bleedingData.getFinishOffHealth()+"). Setting damage to 0..");
							// The event goes through with zero damage rather than being cancelled,
							// so the hit still registers while health is untouched.
							e.setDamage(0);
							Player player = (Player)e.getEntity();
							player.getWorld().playEffect(player.getLocation(), Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
							if(!plugin.messages.finishOffYourHealth.isEmpty())
								if(AlonsoUtils.PluginUtils.hasPlaceholderApiSupport()) {
									LocalUtils.sendActionBar(plugin, player, PlaceholderAPI.setPlaceholders(player, plugin.messages.finishOffYourHealth
										.replace("{HEALTH}", String.valueOf(bleedingData.getFinishOffHealth()))
										.replace("{MAX}", String.valueOf(plugin.finishOffHealth))));
								} else {
									LocalUtils.sendActionBar(plugin, player, plugin.messages.finishOffYourHealth
										.replace("{HEALTH}", String.valueOf(bleedingData.getFinishOffHealth()))
										.replace("{MAX}", String.valueOf(plugin.finishOffHealth)));
								}
							// The attacker is resolved through a projectile's shooter; non-player
							// attackers end the handler without the enemy message.
							if(e instanceof EntityDamageByEntityEvent && !plugin.messages.finishOffEnemyHealth.isEmpty()) {
								EntityDamageByEntityEvent event = (EntityDamageByEntityEvent) e;
								Player damager;
								if(event.getDamager() instanceof Projectile) {
									Projectile projectile = (Projectile) event.getDamager();
									if(projectile.getShooter() instanceof Player) {
										damager = (Player) projectile.getShooter();
									} else {
										return; //Not player? return
									}
								} else {
									if(event.getDamager() instanceof Player) {
										damager = (Player)event.getDamager();
									} else {
										return; //Not player? return
									}
								}
								if(AlonsoUtils.PluginUtils.hasPlaceholderApiSupport()) {
									LocalUtils.sendActionBar(plugin, damager, PlaceholderAPI.setPlaceholders(damager, plugin.messages.finishOffEnemyHealth
									.replace("{PLAYER}", player.getName())
									.replace("{HEALTH}", String.valueOf(bleedingData.getFinishOffHealth()))
									.replace("{MAX}", String.valueOf(plugin.finishOffHealth))));
								} else {
									LocalUtils.sendActionBar(plugin, damager, plugin.messages.finishOffEnemyHealth
									.replace("{PLAYER}", player.getName())
									.replace("{HEALTH}", String.valueOf(bleedingData.getFinishOffHealth()))
									.replace("{MAX}", String.valueOf(plugin.finishOffHealth)));
								}
							}
						}
					} else {
						// Without finish-off, bleeding players take no damage from any cause but
						// void.
						e.setCancelled(true);
						debug("&9Finish off is disabled. Cancelling damage..");
					}
				}
			} else { //Not bleeding
				Player player = (Player)e.getEntity();
				// A hit cancelled before this priority never starts bleeding. In debug mode,
				// lethal cancelled hits are logged with and without absorption.
				if(e.isCancelled()) {
					if(plugin.debugMode && e.getFinalDamage()>=player.getHealth()) {
						double absorptionPoints = CraftUtils.getAbsorptionPoints(player, checkAbsorption);
						if(e.getFinalDamage()>=(player.getHealth()+absorptionPoints)) {
							debug("&c["+e.getEntity().getName()+"] &bDamage was cancelled, health would be lower than 0 even with absorption"
								+ " | Health: " + player.getHealth() +  "(" + (player.getHealth()+absorptionPoints) + ")"
								+ " | Damage: " + e.getFinalDamage());
						} else {
							debug("&c["+e.getEntity().getName()+"] &bDamage was cancelled, health would be lower than 0 without absorption"
								+ " | Health: " + player.getHealth() +  "(" + (player.getHealth()+absorptionPoints) + ")"
								+ " | Damage: " + e.getFinalDamage());
						}
					}
					return;
				}
				// Entities carrying "NPC" metadata are skipped.
				if(e.getEntity().hasMetadata("NPC")) return;
				// NONE disables bleeding everywhere. WHITELIST allows only listed worlds; any
				// other mode except ALL blocks the listed ones.
				if(plugin.worldMode==WorldMode.NONE) return;
				if(plugin.worldMode!=WorldMode.ALL) {
					if(plugin.worldMode==WorldMode.WHITELIST) {
						if(!plugin.worldsList.contains(player.getWorld().getName())) return;
					} else { //Blacklist
						if(plugin.worldsList.contains(player.getWorld().getName())) return;
					}
				}
				// With a totem in hand, the damage is left untouched so the totem can save the
				// player.
				if(plugin.totemCheck && hasTotemInHands(player)) return;
				// Both tests must hold. The first avoids the absorption lookup for harmless hits.
				// With health 4 and absorption 4, damage 6 is not lethal, while damage 9 starts
				// bleeding.
				if(e.getFinalDamage() >= player.getHealth() && e.getFinalDamage() >= (player.getHealth()+CraftUtils.getAbsorptionPoints(player, checkAbsorption))) { //Enter here if damage is greater than the player health (absorption included too)
					if(plugin.worldGuardSupport) {
						IWrappedFlag<?> flag = null;
						WrappedState state = null;
						// Outside any region, the flag check is skipped and bleeding is allowed.
						Set<IWrappedRegion> regions = WorldGuardWrapper.getInstance().getRegions(player.getLocation());
						if(!regions.isEmpty()) {
							Map<IWrappedFlag<?>, Object> flags = WorldGuardWrapper.getInstance().queryApplicableFlags(player, player.getLocation());
							if(!flags.isEmpty()) {
								for(Map.Entry<IWrappedFlag<?>, Object> entry : flags.entrySet()) {
									if(plugin.debugMode) debug("&c["+player.getName()+"] &bChecking flag '"+entry.getKey().getName()+"' with value: &6"+entry.getValue().toString());
									// Matched by flag name. A value that is not a WrappedState
									// falls back to defaultFlagIfNotSelected.
									if(entry.getKey().getName().equals(BetterReviveFlag.CAN_BLEED)) {
										flag = entry.getKey();
										if(entry.getValue() instanceof WrappedState) {
											state = (WrappedState)entry.getValue();
										} else {
											state = plugin.defaultFlagIfNotSelected ? WrappedState.ALLOW : WrappedState.DENY;
										}
										break;
									}
								}
								// With no bleed flag among the applicable flags,
								// defaultFlagIfNotSelected decides; an explicit DENY always stops
								// bleeding.
								if(state==null) {
									if(!plugin.defaultFlagIfNotSelected) return;
								} else {
									if(state==WrappedState.DENY) return;
								}
							} else {
								if(!plugin.defaultFlagIfNotSelected) return;
							}
						}
						if(plugin.debugMode) {
							if(flag==null)
								debug("&c["+player.getName()+"] &eValue of '"+BetterReviveFlag.CAN_BLEED+"' flag is: &a"+state);
							else
								debug("&c["+player.getName()+"] &eValue of '"+BetterReviveFlag.CAN_BLEED+"' flag is: &a"+state+" &eName: §a"+flag.getName()+" &etoString: &a"+flag.toString()+" &2Class name: &b"+state.getClass().getName());
						}
					}
					// Other plugins are notified first; then the lethal hit is cancelled and
					// bleeding starts.
					PlayerBleedEvent playerBleedEvent = new PlayerBleedEvent(player, PlayerBleedEvent.Reason.DAMAGE);
					Bukkit.getPluginManager().callEvent(playerBleedEvent);
					e.setCancelled(true);
					bleedPlayer(player);
				}
			}
		}
	}
	
	/**
	 * ignoreCancelled skips hits already cancelled. At HIGHEST it runs after the HIGH handler
	 * above.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onDamaged(EntityDamageByEntityEvent e) {
		if(e.getDamager() instanceof Projectile) {
			Projectile projectile = (Projectile)e.getDamager();
			if(projectile.getShooter() instanceof Player) {
				Player player = (Player)projectile.getShooter();
	    		if(plugin.getBleedingMap().containsKey(player.getUniqueId())) {
	    			e.setCancelled(true);
	    			return;
	    		}
			}
		} else {
			if(e.getDamager() instanceof Player) {
	    		if(plugin.getBleedingMap().containsKey(e.getDamager().getUniqueId())) {
	    			e.setCancelled(true);
	    			return;
	    		}
			}
		}
	}
	
	/**
	 * Defaults to searching for a safe spot; the two-argument form lets callers keep the current
	 * location.
	 */
	public void bleedPlayer(Player player) {
		bleedPlayer(player, true);
	}
	
	public void bleedPlayer(Player player, boolean searchSafePlace) {
		debug("&eMaking player "+player.getName()+" bleed..");
		Location bleedingLocation = null;
		if(searchSafePlace) {
			// Only bleeding mode 1 with a safe-location calculator uses a searched block; every
			// other case falls back to the player's location.
			if(plugin.bleedingMode==1 && plugin.getSafeLocationCalculator()!=null) {
				bleedingLocation = plugin.getSafeLocationCalculator().getSafeBlock(player);
			}
		}
		if(bleedingLocation==null) {
			bleedingLocation = player.getLocation();
		}
		// Clears the last-revive-time metadata when betterProfilesIsInPlugins is set, so a new
		// bleed starts without it.
		if(plugin.betterProfilesIsInPlugins) player.removeMetadata("betterrevive-last-revive-time", plugin);
		player.playSound(player.getLocation(), Sounds.SUCCESSFUL_HIT.getSound(), 1, 1);
		if(!plugin.messages.bleedingBroadcast.isEmpty()) {
			String randomMessage = LocalUtils.random(plugin.messages.bleedingBroadcast);
			if(plugin.getPluginUtils().isPlaceholderApiSupported()) {
				// The player template is expanded first and then put into the broadcast, so
				// {PLAYER} in the message takes the formatted name.
				String playerString = PlaceholderAPI.setPlaceholders(player, plugin.messages.playerPlaceholder.replace("{PLAYER}", player.getName()));
				randomMessage = PlaceholderAPI.setPlaceholders(player, randomMessage
						.replace("{PLAYER}", playerString));
				// globalBroadcast decides between every online player and only players in the
				// bleeding player's world.
				if(plugin.globalBroadcast) {
					Bukkit.broadcastMessage(randomMessage);
				} else {
					for(Player p : player.getWorld().getPlayers()) {
						p.sendMessage(randomMessage);
					}
				}
			} else {
				String playerString = plugin.messages.playerPlaceholder.replace("{PLAYER}", player.getName());
				randomMessage = randomMessage.replace("{PLAYER}", playerString);
				if(plugin.globalBroadcast) {
					Bukkit.broadcastMessage(randomMessage);
				} else {
					for(Player p : player.getWorld().getPlayers()) {
						p.sendMessage(randomMessage);
					}
				}
			}
		}
		if(!plugin.bleedingEffectList.isEmpty()) player.addPotionEffects(plugin.bleedingEffectList);
		// Half a heart: the player stays alive, and each countdown tick sets this value again.
		player.setHealth(0.5D);
		Rabbit rabbit = null;
		if(plugin.bleedingMode==1) {
			// Location.subtract changes bleedingLocation itself; the rabbit is placed half a block
			// below it, invisible, invulnerable, silent and without AI.
			rabbit = player.getWorld().spawn(bleedingLocation.subtract(0, 0.5D, 0), Rabbit.class);
			rabbit.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 4, false, false));
			NBTEntity nbtEntity = new NBTEntity(rabbit);
			nbtEntity.setInteger("Invulnerable", 1);
			nbtEntity.setInteger("NoAI", 1);
			nbtEntity.setInteger("Silent", 1);
			nbtEntity.setInteger("NoGravity", 0);
			LocalUtils.setPassenger(player, rabbit, false);
		} else if(plugin.bleedingMode==2) {
			player.setSwimming(true);
		} else if(plugin.bleedingMode==3) {
			player.setGliding(true);
		}
		// rabbit is null unless the mode is 1, and the data takes the configured bleeding time and
		// the current mode.
		BleedingData bleedingData = new BleedingData(plugin, player, System.currentTimeMillis(), plugin.bleedingTime, null, rabbit, plugin.bleedingMode);
		// Starts at once and repeats every 5 ticks; the counter time drives both the per-second
		// work and refreshPose.
		BukkitTask bleedingTask = new BukkitRunnable() {
			int time = 0;
			@Override
			public void run() {
				// A revive ends the countdown: the reviving task and this task are both cancelled.
				if(bleedingData.isRevived()) {
					debug("&ePlayer "+player.getName()+" has been revived.. Remaining time: "+bleedingData.getRemainingTime());
					bleedingData.cancelRevivingTask();
					cancel();
					return;
				}
				// The task runs every 5 ticks, four times per second at 20 TPS, so this block runs
				// once per second. refreshPose below still gets every run's counter.
				if(time%4==0) {
					debug("&eBleeding task tick for player "+player.getName()+".. Remaining time: "+bleedingData.getRemainingTime());
					if(clickSoundSeconds.contains(bleedingData.getRemainingTime())) player.playSound(player.getLocation(), Sounds.CLICK_ON.getSound(), 1, 1);
					String message = plugin.messages.bleedingTimeLeft;
					// Seconds to milliseconds for the duration formatters, so 30 remaining seconds
					// becomes 30000.
					long remainingBleedingTime = bleedingData.getRemainingTime()*1000;
					if(message.contains("{TIME}"))
						message = message.replace("{TIME}", LocalUtils.getWatchDuration(remainingBleedingTime, true));
					if(message.contains("{TIME_FORMAT}"))
						message = message.replace("{TIME_FORMAT}", LocalUtils.getDuration(remainingBleedingTime, false));
					if(plugin.getPluginUtils().isPlaceholderApiSupported()) {
						message = PlaceholderAPI.setPlaceholders(player, message);
					}
					// During a revive, health is held at half a heart and both players see the
					// same progress bar in their titles.
					if(bleedingData.isBeingRevived()) {
						player.setHealth(0.5D);
						String progress = LocalUtils.getReviveProgressBar(bleedingData.getRemainingReviveTime(), plugin.reviveTime, plugin.reviveAmountCharacters, plugin.messages.reviveCharacter, 
								plugin.messages.reviveCompletedColor, plugin.messages.reviveLeftColor);
						LocalUtils.sendTitle(bleedingData.getSavior(), 
								plugin.messages.revivingSaviorTitle.replace("{PROGRESS}", progress), plugin.messages.revivingSaviorSubtitle.replace("{TARGET}", player.getName()));
						LocalUtils.sendTitle(player, plugin.messages.revivingTargetTitle.replace("{PROGRESS}", progress), 
								plugin.messages.revivingTargetSubtitle.replace("{PLAYER}", bleedingData.getSavior().getName()));
					} else {
						// Timeout: data is restored, flight is turned off and the player is tagged
						// before being killed.
						if(bleedingData.getRemainingTime()<=0) {
							if(player.isOnline() && !player.isDead()) {
								bleedingData.restoreData();
								player.setFlying(false);
								player.setAllowFlight(false);
								player.setMetadata(NbtTag.ENSURE_FATAL_DAMAGE, new FixedMetadataValue(plugin, System.currentTimeMillis()));
								if(plugin.instantKill) {
									player.setHealth(0);
								} else {
									// Health is 0.5 here, so this deals 2.5; the fresh tag then
									// makes the MONITOR handler raise it to killDamage.
									player.damage(player.getHealth()*5);
								}
							}
							// The entry is removed even if the player is offline or already dead,
							// so the map does not keep stale data.
							plugin.getBleedingMap().remove(player.getUniqueId());
							bleedingData.killRabbit();
							player.playSound(player.getLocation(), Sounds.WITHER_SPAWN.getSound(), 1, 1);
							player.getWorld().playEffect(player.getLocation(), Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
							cancel();
							PlayerBledOutEvent playerBledOutEvent = new PlayerBledOutEvent(player, PlayerBledOutEvent.Reason.BLEEDING);
							Bukkit.getPluginManager().callEvent(playerBledOutEvent);
							return;
						} else {
							if(bleedingData.getBleedingMode()==3) {
								// Mode 3 reapplies a 30-tick jump effect with amplifier 128 every
								// second while bleeding.
								PlayerUtils.addPotionEffect(player, new PotionEffect(PotionEffectType.JUMP, 30, 128), true);
							}
						}
						player.setHealth(0.5D);
						String subtitle = plugin.messages.bleedingYourAreBleedingSubtitle;
						if(subtitle.contains("{TIME}"))
							subtitle = subtitle.replace("{TIME}", LocalUtils.getWatchDuration(remainingBleedingTime, true));
						if(subtitle.contains("{TIME_FORMAT}"))
							subtitle = subtitle.replace("{TIME_FORMAT}", LocalUtils.getDuration(remainingBleedingTime, false));
						LocalUtils.sendTitle(player, plugin.messages.bleedingYourAreBleeding, subtitle);
					}
					if(plugin.finishOffEnabled) {
						// After a finish-off hit, the time bar waits 2000 ms so the finish-off
						// health bar sent by onDamaged stays readable.
						if(System.currentTimeMillis()-bleedingData.getLastFinishOffDamageTime() > 2000) {
							LocalUtils.sendActionBar(plugin, player, message);
						}
					} else {
						LocalUtils.sendActionBar(plugin, player, message);
					}
					player.getWorld().playEffect(player.getLocation(), Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
					// Runs on every per-second tick, during a revive too.
					bleedingData.reduceRemainingTime();
				}
				bleedingData.refreshPose(time);
				time++;
			}
		}.runTaskTimer(plugin, 0, 5L);
		// The task is stored and the pose set before the map put. Until the put, the damage
		// handlers do not treat this player as bleeding.
		bleedingData.setBleedingTask(bleedingTask);
		bleedingData.refreshPose(0);
		plugin.getBleedingMap().put(player.getUniqueId(), bleedingData);
	}
	
	/**
	 * Goes to online players with the admin permission and to the log, only in debug mode.
	 */
	private void debug(String message) {
		if(!plugin.debugMode) return;
		message = LocalUtils.colorize("&4[DEBUG] "+message);
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.hasPermission(plugin.permissions.adminPermission)) {
				p.sendMessage(message);
			}
		}
		LocalUtils.log(message);
	}
	
	/**
	 * Only reached when totemCheck is on, which reloadMessages allows only with a resolved totem
	 * material.
	 */
	private boolean hasTotemInHands(Player player) {
		boolean hasTotem = LocalUtils.hasItemInHands(player, this.totemMaterial);
		if(this.plugin.debugMode) {
			if(hasTotem) {
				LocalUtils.logp("Player '"+player.getName()+"' has totem in one of the hands, ignoring (not cancel) damage..");
			} else {
				LocalUtils.logp("Player '"+player.getName()+"' doesn't have totem in one of the hands, he should start bleeding if available..");
			}
		}
		return hasTotem;
	}
	
}
