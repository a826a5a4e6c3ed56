/*
 * Keeps the state of one player's downed episode: the countdown, the bleeding and reviving tasks,
 * the rabbit used as a seat, the current savior, the finish-off health and the pose for the chosen
 * mode. Outside tasks drive it by calling reduceRemainingTime, reduceRemainingReviveTime and
 * refreshPose on each run. setRevived, giveUp and delete each cancel both tasks and remove the
 * rabbit, and set their flag. restoreData marks the episode finished before undoing the pose, so
 * the pose listeners release the player.
 */
package com.selnebex.betterrevive.others;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.utils.BlockUtils;
import com.selnebex.betterrevive.utils.LocalUtils;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.entity.Rabbit;
import org.bukkit.scheduler.BukkitTask;

public class BleedingData {

	private BetterRevive plugin;
	
	private Player player;
	private UUID uuid;
	private long startTime;
	private int remainingTime;
	private BukkitTask bleedingTask;
	private Rabbit rabbit;
	
	private Player savior = null;
	private long lastClickTime;
	private BukkitTask revivingTask = null;
	/**
	 * Only setSavior replaces this value, and reduceRemainingReviveTime lowers it with no floor.
	 */
	private int remainingReviveTime = 100000;
	
	private boolean revived = false;
	private boolean giveUp = false;
	
	/**
	 * Mode 1 seats the player on the rabbit with flight, 2 holds the swimming pose under a barrier
	 * block, and 3 holds gliding. Any other value gets no pose handling in refreshPose or
	 * restoreData.
	 */
	private int bleedingMode;
	/**
	 * A primitive copy of the configured value, so finishOffDamage lowers only this episode's
	 * health.
	 */
	private double finishOffHealth;
	private long lastFinishOffDamageTime = 0;
	private boolean finished = false;
	/**
	 * Mode 2: the block above the head that is shown to the player as a BARRIER.
	 */
	private Block barrierBlock = null;
	
	public BleedingData(BetterRevive plugin,Player player,long startTime,int remainingTime,BukkitTask bleedingTask,Rabbit rabbit) {
		this.plugin = plugin;
		this.player = player;
		this.uuid = player.getUniqueId();
		this.startTime = startTime;
		this.remainingTime = remainingTime;
		this.bleedingTask = bleedingTask;
		this.rabbit = rabbit;
		this.bleedingMode = plugin.bleedingMode;
		this.finishOffHealth = plugin.finishOffHealth;
	}
	
	/**
	 * Runs the main constructor, which reads the configured mode, and then overrides that mode.
	 */
	public BleedingData(BetterRevive plugin,Player player,long startTime,int remainingTime,BukkitTask bleedingTask,Rabbit rabbit,int bleedingMode) {
		this(plugin, player, startTime, remainingTime, bleedingTask, rabbit);
		this.bleedingMode = bleedingMode;
	}
	
	public Player getPlayer() {
		return this.player;
	}

	public UUID getUuid() {
		return this.uuid;
	}
	
	public long getStartTime() {
		return this.startTime;
	}

	public int getRemainingTime() {
		return this.remainingTime;
	}
	
	public int reduceRemainingTime() {
		// Clamped at zero: 1 becomes 0, and 0 stays 0.
		remainingTime = Math.max(0, remainingTime - 1);
		return remainingTime;
	}

	public BukkitTask getBleedingTask() {
		return this.bleedingTask;
	}
	
	public void setBleedingTask(BukkitTask bleedingTask) {
		this.bleedingTask = bleedingTask;
	}
	
	public void cancelBleedingTask() {
		// Cancelling leaves the field set, so getBleedingTask still returns the cancelled task.
		if(bleedingTask != null) {
			this.bleedingTask.cancel();
		}
	}
	
	public BukkitTask getRevivingTask() {
		return this.revivingTask;
	}
	
	public void setRevivingTask(BukkitTask revivingTask) {
		this.revivingTask = revivingTask;
	}
	
	public void cancelRevivingTask() {
		if(revivingTask != null) {
			this.revivingTask.cancel();
		}
	}

	public Rabbit getRabbit() {
		return this.rabbit;
	}
	
	public void killRabbit() {
		if(rabbit != null) {
			rabbit.remove();
		}
	}

	/**
	 * Clearing savior makes isBeingRevived false. remainingReviveTime is left as it was.
	 */
	public void stopReviving() {
		lastClickTime = 0;
		savior = null;
		cancelRevivingTask();
	}
	
	public void setSavior(Player savior,int remainingReviveTime) {
		// Choosing a savior also counts as a click, which starts the click timer.
		this.lastClickTime = System.currentTimeMillis();
		this.savior = savior;
		this.remainingReviveTime = remainingReviveTime;
	}
	
	public boolean isBeingRevived() {
		// A savior who went offline counts as not reviving, although getSavior still returns him.
		return savior != null && savior.isOnline();
	}

	public Player getSavior() {
		return this.savior;
	}

	public long getLastClickTime() {
		return this.lastClickTime;
	}
	
	public void updateLastClickTime() {
		lastClickTime = System.currentTimeMillis();
	}
	
	public int getRemainingReviveTime() {
		return this.remainingReviveTime;
	}
	
	public int reduceRemainingReviveTime() {
		// No floor: 1 goes to 0, then to -1.
		remainingReviveTime--;
		return remainingReviveTime;
	}
	
	public boolean isRevived() {
		return revived;
	}

	public void setRevived() {
		player.setFlying(false);
		player.setAllowFlight(false);
		this.revived = true;
		cancelBleedingTask();
		cancelRevivingTask();
		killRabbit();
		// Options.Revive.Air is in bubbles (0..10) and a full bar of 10 is 300 air ticks.
		if(plugin.restoreAir != -1) player.setRemainingAir(plugin.restoreAir*30);
		// Runs last, after both tasks are cancelled and the rabbit removed, so neither task runs
		// again during the revive. With restoreAir 5, the air set just above is 150 ticks.
		plugin.revivePlayer(player);
	}
	
	/**
	 * With force, the player is always re-seated and sneaking is cleared. Without it, he is
	 * re-seated only when his vehicle is missing or is not this rabbit, compared by UUID.
	 */
	public void updatePassenger(boolean force) {
		if(player != null && player.isOnline()) {
			if(rabbit != null && !rabbit.isDead()) {
				player.setAllowFlight(true);
				player.setFlying(true);
				if(force) {
					player.setSneaking(false);
					rabbit.setPassenger(player);
				}else {
					if(player.getVehicle() == null || !player.getVehicle().getUniqueId().equals(rabbit.getUniqueId())) {
						rabbit.setPassenger(player);
					}
				}
			}
		}
	}
	
	/**
	 * Ends the episode like giveUp, but leaves the player's flight flags untouched.
	 */
	public void delete() {
		cancelRevivingTask();
		cancelBleedingTask();
		killRabbit();
		this.giveUp = true;
	}

	public void giveUp() {
		player.setFlying(false);
		player.setAllowFlight(false);
		this.giveUp = true;
		cancelRevivingTask();
		cancelBleedingTask();
		killRabbit();
	}

	public boolean hasGiveUp() {
		return giveUp;
	}
	
	public int getBleedingMode() {
		return bleedingMode;
	}
	
	public double getFinishOffHealth() {
		return finishOffHealth;
	}
	
	public long getLastFinishOffDamageTime() {
		return lastFinishOffDamageTime;
	}
	
	public double finishOffDamage(double damage) {
		// The result is rounded to one decimal and is not clamped. For example, 5.0 minus 1.5
		// leaves 3.5.
		finishOffHealth = LocalUtils.fixDecimals(finishOffHealth-damage, 1);
		lastFinishOffDamageTime = System.currentTimeMillis();
		return finishOffHealth;
	}
	
	/**
	 * Cancels only the two tasks. The rabbit, the savior and the flags are kept.
	 */
	public void cancelTasks() {
		cancelBleedingTask();
		cancelRevivingTask();
	}
	
	/**
	 * The episode is over: the pose listeners stop holding the player in it.
	 */
	public void finished() {
		this.finished = true;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * Undoes the pose of the bleeding mode (seat and its flight, swimming and the barrier block,
	 * gliding). It ends the episode first, so the pose listeners let the player out of it.
	 */
	public void restoreData() {
		finished();
		if(bleedingMode == 1) {
			player.setFlying(false);
			player.setAllowFlight(false);
			killRabbit();
			player.leaveVehicle();
		} else if(bleedingMode == 2) {
			player.setSwimming(false);
			if(barrierBlock != null) BlockUtils.restoreBlockChange(player, barrierBlock);
			// Cleared so that a later refreshPose treats the head block as new.
			barrierBlock = null;
		} else if(bleedingMode == 3) {
			player.setGliding(false);
		}
	}
	
	/**
	 * Called every 5 ticks with the bleeding task's run counter. A passenger interval of 0 re-seats
	 * on every run.
	 */
	public void refreshPose(int time) {
		if(bleedingMode == 1) {
			// With an interval of 4, the player is re-seated at times 0, 4, 8 and so on, which is
			// every 20 ticks at 5 ticks per call.
			if(plugin.passengerInterval == 0 || time%plugin.passengerInterval == 0) updatePassenger(plugin.forcePassenger);
		} else if(bleedingMode == 2) {
			if(!player.isSwimming()) player.setSwimming(true);
			// A solid block right above the head keeps the client in the swimming pose.
			Block block = player.getLocation().getBlock().getRelative(0, 1, 0);
			if(!block.equals(barrierBlock)) {
				// When the head moves into another block, the old block is shown as it really is
				// before the new one is tracked.
				if(barrierBlock != null) BlockUtils.restoreBlockChange(player, barrierBlock);
				barrierBlock = block;
			} else if(time%4 != 0) {
				return; // resent once a second while the head stays in the same block
			}
			// The barrier is sent on each change of head block, and otherwise on runs where time
			// is a multiple of 4.
			BlockUtils.sendBlockChange(player, block, Material.BARRIER);
		} else if(bleedingMode == 3) {
			if(!player.isGliding()) player.setGliding(true);
		}
	}

}
