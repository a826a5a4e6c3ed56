// Stand-in server (not the real server): an online player. What the player sees and hears is printed on the
// console as "[Name] ...", colour codes stripped.
package org.bukkit.craftbukkit;

import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class CraftPlayer extends CraftLivingEntity implements Player {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	public final Map<String, Boolean> permissions = new HashMap<>();
	private boolean op, online = true, flying, allowFlight, sneaking;
	private int food = 20;

	public CraftPlayer(CraftServer server, String name, Location location) {
		super(server, location, EntityType.PLAYER, 20);
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public boolean isOnline() { return online; }
	public void setOnline(boolean online) { this.online = online; }

	@Override
	public void sendMessage(String message) { Console.print("[" + name + "] " + message); }

	public void sendTitle(String title, String subtitle) { sendTitle(title, subtitle, 10, 70, 20); }

	/**
	 * The fade-in, stay and fade-out times are ignored in this stub and only the text is printed;
	 * Bukkit sends the timings to the client.
	 */
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		Console.print("[" + name + "] title: " + title + " | subtitle: " + subtitle);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) { hear(sound, location); }

	public void hear(Sound sound, Location at) {
		if (Console.soundPacket.send(this, sound, at)) Console.print("[" + name + "] hears " + sound);
	}

	public void sendBlockChange(Location loc, BlockData block) {
		Console.print("[" + name + "] sees " + block.getMaterial() + " at " + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ());
	}

	public PlayerInventory getInventory() { return inventory; }
	public int getFoodLevel() { return food; }
	public void setFoodLevel(int value) { food = value; }
	public boolean isFlying() { return flying; }

	public void setFlying(boolean value) {
		if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		flying = value;
	}

	public boolean getAllowFlight() { return allowFlight; }

	public void setAllowFlight(boolean flight) {
		if (flying && !flight) flying = false;
		allowFlight = flight;
	}

	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean sneak) { sneaking = sneak; }
	@Override
	public boolean isOp() { return op; }
	@Override
	public void setOp(boolean value) { op = value; }

	/** An explicit grant wins; otherwise the permission's default (plugin.yml or addPermission); unknown nodes are for operators. */
	@Override
	public boolean hasPermission(String node) {
		if (permissions.containsKey(node)) return permissions.get(node);
		Permission permission = server.getPluginManager().getPermission(node);
		return permission == null ? op : permission.getDefault().getValue(op);
	}

	private final Player.Spigot spigot = new Player.Spigot() {
		@Override
		public void sendMessage(ChatMessageType position, BaseComponent component) {
			Console.print("[" + name + "] " + (position == ChatMessageType.ACTION_BAR ? "action bar: " : "") + component.toPlainText());
		}
	};

	public Player.Spigot spigot() { return spigot; }

	@Override
	protected void die(EntityDamageEvent cause) {
		dead = true;
		effects.clear();
		eject();
		leaveVehicle();
		String message = name + " died";
		if (cause != null && cause.getCause() == EntityDamageEvent.DamageCause.VOID) message = name + " fell out of the world";
		else if (cause instanceof EntityDamageByEntityEvent) message = name + " was slain by " + ((EntityDamageByEntityEvent) cause).getDamager().getName();
		PlayerDeathEvent event = new PlayerDeathEvent(this, message);
		server.getPluginManager().callEvent(event);
		if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) server.broadcastMessage(event.getDeathMessage());
	}

	/** Back at the world spawn with full health, as the respawn screen does. */
	public void respawn() {
		dead = false;
		health = getMaxHealth();
		food = 20;
		swimming = gliding = false;
		location = getWorld().getSpawnLocation();
		Console.print("[" + name + "] respawned");
	}
}
