/*
 * Gives PlaceholderAPI the plugin's revive state for each player, under an identifier the caller
 * chooses. The constructor registers the expansion at once, so the plugin and the identifier must
 * be ready before it is built. persist returning true keeps the expansion registered when
 * PlaceholderAPI reloads. Each status request checks for death first, then looks the player up in
 * the plugin's bleeding map and returns a configured message. The timed variants also put a
 * formatted remaining time into that message.
 */
package com.selnebex.betterrevive.hooks;

import com.selnebex.betterrevive.BetterRevive;
import com.selnebex.betterrevive.others.BleedingData;
import com.selnebex.betterrevive.utils.LocalUtils;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlaceholderAPIHook extends PlaceholderExpansion {
	
	private BetterRevive plugin;
	private String identifier;
	
    public PlaceholderAPIHook(BetterRevive plugin, String identifier){
    	this.plugin = plugin;
        this.identifier = identifier;
        // register() runs after both fields are set, so getIdentifier already returns the stored
        // identifier when PlaceholderAPI reads it during registration.
        register();
    }
    
    @Override
    public boolean persist(){
        return true;
    }
    
    @Override
    public String onPlaceholderRequest(Player player, String params){
        // A null result tells PlaceholderAPI the placeholder can't be resolved, so a request
        // without a player leaves the text unreplaced.
        if(player == null){
            return null;
        }
        
        if(params.equalsIgnoreCase("this_is_not_an_easter_egg")){
            return ChatColor.RED + "You found an easter egg!";
        }
        
        if(params.equalsIgnoreCase("developer")){
            return "ExampleDev";
        }
        
        if(params.equalsIgnoreCase("version")){
            return plugin.getDescription().getVersion();
        }
        
        if(params.equalsIgnoreCase("status")){
        	// Death is checked before the bleeding map, so a dead player is reported as dead even
        	// if a bleeding entry still exists.
        	if(player.isDead()) {
        		return plugin.messages.placeholderStatusDead;
        	}
        	if(plugin.getBleedingMap().containsKey(player.getUniqueId())) {
        		BleedingData bleedingData = plugin.getBleedingMap().get(player.getUniqueId());
        		// When a bleeding player is also being revived, the reviving message wins over the
        		// bleeding one.
        		if(bleedingData.isBeingRevived()) {
        			return plugin.messages.placeholderStatusReviving;
        		}else {
        			return plugin.messages.placeholderStatusBleeding;
        		}
        	}else {
        		return plugin.messages.placeholderStatusAlive;
        	}
        }
        
        if(params.equalsIgnoreCase("status_watch")){
        	if(player.isDead()) {
        		return plugin.messages.placeholderStatusDead;
        	}
        	if(plugin.getBleedingMap().containsKey(player.getUniqueId())) {
        		BleedingData bleedingData = plugin.getBleedingMap().get(player.getUniqueId());
        		if(bleedingData.isBeingRevived()) {
        			// Remaining times are multiplied by 1000, so they are treated as seconds and
        			// passed on as milliseconds: 90 seconds becomes 90000.
        			return plugin.messages.placeholderStatusRevivingFormat
        					.replace("{TIME}", LocalUtils.getWatchDuration(bleedingData.getRemainingReviveTime() * 1000,
        							true));
        		}else {
        			return plugin.messages.placeholderStatusBleedingFormat
        					.replace("{TIME}", LocalUtils.getWatchDuration(bleedingData.getRemainingTime() * 1000,
        							true));
        		}
        	}else {
        		return plugin.messages.placeholderStatusAlive;
        	}
        }
        
        // Shares the format messages with status_watch but formats the time with getDuration
        // instead of getWatchDuration.
        if(params.equalsIgnoreCase("status_format")){
        	if(player.isDead()) {
        		return plugin.messages.placeholderStatusDead;
        	}
        	if(plugin.getBleedingMap().containsKey(player.getUniqueId())) {
        		BleedingData bleedingData = plugin.getBleedingMap().get(player.getUniqueId());
        		if(bleedingData.isBeingRevived()) {
        			return plugin.messages.placeholderStatusRevivingFormat
        					.replace("{TIME}", LocalUtils.getDuration(bleedingData.getRemainingReviveTime() * 1000));
        		}else {
        			return plugin.messages.placeholderStatusBleedingFormat
        					.replace("{TIME}", LocalUtils.getDuration(bleedingData.getRemainingTime() * 1000));
        		}
        	}else {
        		return plugin.messages.placeholderStatusAlive;
        	}
        }
        
        // Any other parameter returns null, so PlaceholderAPI leaves that placeholder unchanged.
        return null;
    }
    
    @Override
    public String getIdentifier(){
        return identifier;
    }
    
    @Override
    public String getAuthor() {
        return "ExampleDev";
    }
    
   /**
    * Reports the plugin's own version, the same value the version placeholder returns.
    */
   @Override
  public String getVersion() {
    return plugin.getDescription().getVersion();
  }
  
}
