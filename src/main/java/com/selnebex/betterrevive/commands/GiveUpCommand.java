/*
 * Handles the give-up command by checking a base permission and then picking a target: the sender,
 * or a named online player when the sender holds the give-up-others permission or is the console.
 * The target must have an entry in the plugin's bleeding map that is not yet revived. A
 * cancellable PlayerGiveUpEvent is then fired, tagged SELF_COMMAND or OTHER_COMMAND. Only if it is
 * not cancelled is the data marked as given up, lethal damage dealt and a title shown.
 */
package com.selnebex.betterrevive.commands;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.api.events.PlayerGiveUpEvent;
import com.selnebex.betterrevive.others.BleedingData;
import com.selnebex.betterrevive.utils.LocalUtils;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveUpCommand extends AbstractCommand {
	
	private BetterRevive plugin;
	private List<String> emptyList = Collections.emptyList();
	/**
	 * The {PLAYER} placeholder is replaced with the sender's name just before the message is sent.
	 */
	private String testError = LocalUtils.colorize("&cHey {PLAYER}! For security reason, you can only use commands to modify your player in this test server!");
	
	public GiveUpCommand(BetterRevive plugin, String command, String description,List<String> aliases) {
		super(command, "/"+command, description, aliases);
		this.plugin = plugin; register();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// A null giveUpPermission means no permission is required to run the command at all.
		if(plugin.permissions.giveUpPermission != null && !sender.hasPermission(plugin.permissions.giveUpPermission)) {
			sender.sendMessage(plugin.messages.noPermission); return true;
		}
		if (sender instanceof Player) {
			Player target = (Player)sender;
			// A player who gives an argument but lacks the others permission falls to the else
			// branch and gives up themselves, with args[0] ignored.
			if(args.length >= 1 && sender.hasPermission(plugin.permissions.giveUpOthersPermission)){
				target = Bukkit.getPlayer(args[0]);
				if(target == null) {
					sender.sendMessage(plugin.messages.invalidTarget); return true;
				}
				// In test-server mode a non-op may only name themselves, matched by name without
				// regard to case.
				if(plugin.mainCommand.testServer && !target.getName().equalsIgnoreCase(sender.getName()) && !sender.isOp()){
					LocalUtils.send(sender,testError.replace("{PLAYER}",sender.getName())); return true;
				}
				if(!plugin.getBleedingMap().containsKey(target.getUniqueId())) {
					sender.sendMessage(plugin.messages.giveUpTargetNotBleeding);
					return true;
				} else {
					// A player still in the map but already revived is refused, so reviving cannot
					// be undone by this command.
					BleedingData bleedingData = plugin.getBleedingMap().get(target.getUniqueId());
					if(bleedingData.isRevived()) {
						sender.sendMessage(plugin.messages.giveUpTargetAlreadyRevived);
						return true;
					}
					PlayerGiveUpEvent event = new PlayerGiveUpEvent(target, PlayerGiveUpEvent.Reason.OTHER_COMMAND);
					Bukkit.getPluginManager().callEvent(event);
					if(event.isCancelled()) {
						sender.sendMessage(plugin.messages.giveUpOtherCancelled);
						return true;
					} else {
						sender.sendMessage(plugin.messages.giveUpTargetGaveUp.replace("{TARGET}",target.getName()));
						// The damage is twice the current health, e.g. 28 at 14 health, so it
						// exceeds what the target has left.
						bleedingData.giveUp(); target.damage(target.getHealth()*2);
						LocalUtils.sendTitle(target,plugin.messages.giveUpYouGaveUp," ");
					}
				}
			} else {
				if(!plugin.getBleedingMap().containsKey(target.getUniqueId())) {
					sender.sendMessage(plugin.messages.giveUpYouAreNotBleeding);
					return true;
				} else {
					BleedingData bleedingData = plugin.getBleedingMap().get(target.getUniqueId());
					if(bleedingData.isRevived()) {
						sender.sendMessage(plugin.messages.giveUpYouWereAlreadyRevived);
						return true;
					}
					PlayerGiveUpEvent event = new PlayerGiveUpEvent(target, PlayerGiveUpEvent.Reason.SELF_COMMAND);
					Bukkit.getPluginManager().callEvent(event);
					if(event.isCancelled()) {
						sender.sendMessage(plugin.messages.giveUpSelfCancelled);
						return true;
					} else {
						// Same kill sequence as the others branch, but only the title is sent,
						// since sender and target are the same player.
						bleedingData.giveUp(); target.damage(target.getHealth()*2);
						LocalUtils.sendTitle(target,plugin.messages.giveUpYouGaveUp," ");
					}
				}
			}
		} else {
			// The console path needs a name but skips both the others-permission check and the
			// test-server check.
			if(args.length >= 1) {
				Player target = Bukkit.getPlayer(args[0]);
				if(target == null) {
					sender.sendMessage(plugin.messages.invalidTarget); return true;
				}
				if(!plugin.getBleedingMap().containsKey(target.getUniqueId())) {
					sender.sendMessage(plugin.messages.giveUpTargetNotBleeding);
					return true;
				} else {
					BleedingData bleedingData = plugin.getBleedingMap().get(target.getUniqueId());
					if(bleedingData.isRevived()) {
						sender.sendMessage(plugin.messages.giveUpTargetAlreadyRevived);
						return true;
					}
					PlayerGiveUpEvent event = new PlayerGiveUpEvent(target, PlayerGiveUpEvent.Reason.OTHER_COMMAND);
					Bukkit.getPluginManager().callEvent(event);
					if(event.isCancelled()) {
						sender.sendMessage(plugin.messages.giveUpOtherCancelled);
						return true;
					} else {
						sender.sendMessage(plugin.messages.giveUpTargetGaveUp.replace("{TARGET}",target.getName()));
						bleedingData.giveUp(); target.damage(target.getHealth()*2);
						LocalUtils.sendTitle(target,plugin.messages.giveUpYouGaveUp," ");
					}
				}
			} else {
				LocalUtils.send(sender,"&cConsole cannot give up.. Try /giveup <player>");
			}
		}
		// Returning true in every path keeps Bukkit from printing the command's usage text.
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length >= 1){
			// Null lets Bukkit fall back to its default online-player-name completion, while the
			// empty list gives no suggestions to those who cannot target others.
			return sender.hasPermission(plugin.permissions.giveUpOthersPermission) ? null : emptyList;
		}
		return null;
	}
	
}
