/*
 * Reads permission node names from the Permissions section of the configuration into public
 * fields, and offers a helper that registers a node with the server. Several entries treat the
 * text none, in any letter case, as no permission and store null. The other entries keep whatever
 * string is configured, or else a built-in betterrevive node.
 */
package com.selnebex.betterrevive.others;

import com.selnebex.betterrevive.utils.AlonsoUtils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class Permissions {

	private AlonsoUtils.AlonsoPlugin plugin;
	public String bleedPermission;
	public String giveUpPermission;
	public String giveUpOthersPermission;
	public String adminPermission;
	public String adminRevivePermission;
	public String checkPermission;
	public String checkLocationPermission;
	public String bleedingPermission;
	public String bleedingLocationPermission;
	public String revivePermission;
	public String reviveFactionsBypassPermission;

	/**
	 * Stores the plugin before loading, since reloadMessages reads its configuration right away.
	 */
	public Permissions(AlonsoUtils.AlonsoPlugin plugin) {
		this.plugin = plugin;
		reloadMessages();
	}
	
	public void reloadMessages() {
		FileConfiguration config = plugin.getFiles().getConfig().get();
		// With no Permissions.Bleed key, the default none is returned and the field becomes null.
		// A value of NONE also gives null, while myplugin.bleed is kept as is.
		bleedPermission = config.getString("Permissions.Bleed","none");
		if(bleedPermission.equalsIgnoreCase("none")) bleedPermission = null;
		giveUpPermission = config.getString("Permissions.Give-up","none");
		if(giveUpPermission.equalsIgnoreCase("none")) giveUpPermission = null;
		// Give-up-others, Admin, Admin-revive and Faction-bypass have no none check, so writing
		// none there stores the literal node name none.
		giveUpOthersPermission = config.getString("Permissions.Give-up-others","betterrevive.giveup.others");
		adminPermission = config.getString("Permissions.Admin","betterrevive.admin");
		adminRevivePermission = config.getString("Permissions.Admin-revive","betterrevive.admin.revive");
		checkPermission = config.getString("Permissions.Check","betterrevive.check");
		if(checkPermission.equalsIgnoreCase("none")) checkPermission = null;
		checkLocationPermission = config.getString("Permissions.Check-location","betterrevive.check.location");
		if(checkLocationPermission.equalsIgnoreCase("none")) checkLocationPermission = null;
		bleedingPermission = config.getString("Permissions.Bleeding","betterrevive.bleeding");
		if(bleedingPermission.equalsIgnoreCase("none")) bleedingPermission = null;
		bleedingLocationPermission = config.getString("Permissions.Bleeding-location","betterrevive.bleeding.location");
		if(bleedingLocationPermission.equalsIgnoreCase("none")) bleedingLocationPermission = null;
		revivePermission = config.getString("Permissions.Revive","none");
		if(revivePermission.equalsIgnoreCase("none")) revivePermission = null;
		reviveFactionsBypassPermission = config.getString("Permissions.Faction-bypass","betterrevive.revive.factions.bypass");
	}
	
	/**
	 * Registers a node with the given default through the server's plugin manager. Bukkit throws
	 * IllegalArgumentException when the node is already defined, and that exception is swallowed
	 * here, so a repeated call leaves the existing registration in place.
	 */
	public void addPermission(String permission, PermissionDefault permissionDefault) {
		try {
			Bukkit.getServer().getPluginManager().addPermission(new Permission(permission,permissionDefault));
		} catch(IllegalArgumentException e) {}
	}

}
