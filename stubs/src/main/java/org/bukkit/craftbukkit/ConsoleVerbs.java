// Stand-in server (not the real server): console verbs for what players and admins do. Each verb fires only
// what the server would fire; anything else on the line is a command run by the console.
package org.bukkit.craftbukkit;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityTargetEvent.TargetReason;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.spigotmc.event.entity.EntityDismountEvent;

public class ConsoleVerbs {
	public static final String HELP = "Verbs: join|quit|respawn|status <player>; damage <player> <amount> [cause] [attacker]; "
			+ "interact <player> <target> [clicks] [seat]; use|sneak|drop|consume <player>; chat <player> <message>; cmd <player> <command>; "
			+ "pickup <player> <material>; place <player> <material> <x> <y> <z>; break <player> <x> <y> <z>; move <player> <x> <y> <z>; "
			+ "hold <player> <material> [offhand]; op|deop <player>; perm <player> <node> <true|false|unset>; tab <player|console> <line>; "
			+ "target <player>; effect <player> <type> <seconds> [amplifier]; summon <type> <x> <y> <z> [{Tag:1,...}]; playsound <sound> <player>; "
			+ "wait <ticks>; stop; anything else runs as a console command. Plug-in verbs: ";
	private final CraftServer server;

	public ConsoleVerbs(CraftServer server) { this.server = server; }

	private CraftPlayer player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) throw new IllegalArgumentException("No player online named " + name);
		return (CraftPlayer) player;
	}

	/** Fires the event and prints when a plug-in cancelled it; returns true when it goes through. */
	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
		if (cancelled) Console.print("[server] " + event.getEventName() + " cancelled");
		return !cancelled;
	}

	private static Location at(CraftPlayer player, String x, String y, String z) {
		return new Location(player.getWorld(), Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(z));
	}

	public void run(String line) {
		if (line.isEmpty() || line.startsWith("#")) return;
		String[] w = line.split(" +");
		String[] rest = Arrays.copyOfRange(w, 1, w.length);
		try {
			if (!verb(w[0].toLowerCase(Locale.ROOT), w, line)) {
				Consumer<String[]> hookVerb = Console.VERBS.get(w[0].toLowerCase(Locale.ROOT));
				if (hookVerb != null) hookVerb.accept(rest);
				else if (!server.getCommandMap().dispatch(server.getConsoleSender(), line)) Console.print("Unknown command. Type help for the console verbs.");
			}
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			Console.print("Could not run '" + line + "': " + e.getMessage());
		}
	}

	private boolean verb(String verb, String[] w, String line) {
		switch (verb) {
		case "help": Console.print(HELP + Console.VERBS.keySet()); return true;
		case "wait": server.tick(Integer.parseInt(w[1])); return true;
		case "stop": server.stop(); return true;
		case "join": {
			CraftPlayer player = server.addPlayer(w[1]);
			PlayerJoinEvent event = new PlayerJoinEvent(player, w[1] + " joined the game");
			server.getPluginManager().callEvent(event);
			if (event.getJoinMessage() != null) server.broadcastMessage(event.getJoinMessage());
			return true;
		}
		case "quit": {
			CraftPlayer player = player(w[1]);
			PlayerQuitEvent event = new PlayerQuitEvent(player, w[1] + " left the game");
			server.getPluginManager().callEvent(event);
			server.removePlayer(player);
			if (event.getQuitMessage() != null) server.broadcastMessage(event.getQuitMessage());
			return true;
		}
		case "respawn": player(w[1]).respawn(); return true;
		case "status": {
			CraftPlayer p = player(w[1]);
			Location l = p.getLocation();
			Console.print("[status] " + p.getName() + " health=" + p.getHealth() + " food=" + p.getFoodLevel() + " air=" + p.getRemainingAir()
					+ " dead=" + p.isDead() + " swimming=" + p.isSwimming() + " gliding=" + p.isGliding() + " flying=" + p.isFlying()
					+ " vehicle=" + p.getVehicle() + " effects=" + p.getActivePotionEffects() + " at " + l.getX() + "," + l.getY() + "," + l.getZ());
			return true;
		}
		case "damage": {
			CraftPlayer victim = player(w[1]);
			double amount = Double.parseDouble(w[2]);
			DamageCause cause = w.length > 3 ? DamageCause.valueOf(w[3].toUpperCase(Locale.ROOT)) : null;
			if (w.length > 4) {
				Player attacker = server.getPlayer(w[4]);
				Entity damager = attacker != null ? attacker
						: ((CraftWorld) victim.getWorld()).spawnMob(victim.getLocation().add(1, 0, 0), EntityType.valueOf(w[4].toUpperCase(Locale.ROOT)));
				if (cause == DamageCause.PROJECTILE) damager = new CraftArrow(server, victim.getLocation(), (CraftLivingEntity) damager);
				victim.damage(new EntityDamageByEntityEvent(damager, victim, cause == null ? DamageCause.ENTITY_ATTACK : cause, amount));
			} else {
				victim.damage(new EntityDamageEvent(victim, cause == null ? DamageCause.CUSTOM : cause, amount));
			}
			return true;
		}
		case "interact": {
			CraftPlayer player = player(w[1]);
			CraftPlayer target = player(w[2]);
			int clicks = w.length > 3 ? Integer.parseInt(w[3]) : 1;
			// "seat": the entity the target rides (a bleeding player's rabbit in mode 1) instead of the target.
			Entity clicked = w.length > 4 && w[4].equalsIgnoreCase("seat") ? target.getVehicle() : target;
			if (clicked == null) throw new IllegalArgumentException(target.getName() + " rides nothing");
			Runnable click = () -> {
				if (player.isOnline() && target.isOnline() && (clicked == target || !clicked.isDead())) {
					fire(new PlayerInteractAtEntityEvent(player, clicked, EquipmentSlot.HAND));
				}
			};
			click.run();
			for (int i = 1; i < clicks; i++) server.later(i * 4L, click);
			return true;
		}
		case "use": {
			CraftPlayer player = player(w[1]);
			if (fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInMainHand()))) {
				Console.print("[server] " + player.getName() + " used " + player.getInventory().getItemInMainHand().getType());
			}
			return true;
		}
		case "sneak": {
			CraftPlayer player = player(w[1]);
			// Only the flag is set around the dismount; no PlayerToggleSneakEvent fires, which a
			// real server fires when a player starts sneaking.
			player.setSneaking(true);
			Entity vehicle = player.getVehicle();
			if (vehicle != null && fire(new EntityDismountEvent(player, vehicle))) {
				player.leaveVehicle();
				Console.print("[server] " + player.getName() + " got off " + vehicle.getName());
			}
			player.setSneaking(false);
			return true;
		}
		case "chat": {
			CraftPlayer player = player(w[1]);
			String message = line.substring(line.indexOf(w[1]) + w[1].length()).trim();
			// Passes async=false, while a real server fires player chat off the main thread with
			// true, so isAsynchronous answers differently here.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, player, message, new HashSet<>(server.getOnlinePlayers()));
			if (fire(event)) {
				String text = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
				for (Player recipient : event.getRecipients()) recipient.sendMessage(text);
				Console.print(text);
			}
			return true;
		}
		case "cmd": {
			CraftPlayer player = player(w[1]);
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, "/" + line.substring(line.indexOf(w[1]) + w[1].length()).trim());
			if (fire(event) && !server.getCommandMap().dispatch(player, event.getMessage().substring(1))) {
				player.sendMessage("Unknown command. Type \"/help\" for help.");
			}
			return true;
		}
		case "drop": {
			CraftPlayer player = player(w[1]);
			ItemStack item = player.getInventory().getItemInMainHand();
			if (item.getType() == Material.AIR) throw new IllegalArgumentException(player.getName() + " holds nothing");
			CraftItem drop = new CraftItem(server, player.getLocation().add(1, 0, 0), item);
			if (fire(new PlayerDropItemEvent(player, drop))) {
				player.getInventory().setItemInMainHand(null);
				((CraftWorld) player.getWorld()).entities.add(drop);
				Console.print("[server] " + player.getName() + " dropped " + item.getType());
			}
			return true;
		}
		case "pickup": {
			CraftPlayer player = player(w[1]);
			CraftItem item = new CraftItem(server, player.getLocation(), new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT))));
			((CraftWorld) player.getWorld()).entities.add(item);
			if (fire(new EntityPickupItemEvent(player, item, 0))) {
				item.remove();
				// Puts the item in the main hand, replacing what was held; a real pickup adds it
				// to the inventory.
				player.getInventory().setItemInMainHand(item.getItemStack());
				Console.print("[server] " + player.getName() + " picked up " + item.getItemStack().getType());
			}
			return true;
		}
		case "consume": {
			CraftPlayer player = player(w[1]);
			ItemStack item = player.getInventory().getItemInMainHand();
			if (fire(new PlayerItemConsumeEvent(player, item))) {
				player.getInventory().setItemInMainHand(null);
				// Any item, even a potion, takes the whole stack and gives 5 food capped at 20; in
				// the game one item is used, the gain depends on the food, and a potion leaves a
				// glass bottle.
				player.setFoodLevel(Math.min(20, player.getFoodLevel() + 5));
				Console.print("[server] " + player.getName() + " consumed " + item.getType());
			}
			return true;
		}
		case "place": {
			CraftPlayer player = player(w[1]);
			Material type = Material.valueOf(w[2].toUpperCase(Locale.ROOT));
			Block block = at(player, w[3], w[4], w[5]).getBlock();
			// Handlers see the old type, since setType comes after the event; on a real server the
			// block is already placed when BlockPlaceEvent fires and is reverted if cancelled.
			if (fire(new BlockPlaceEvent(block, player))) {
				block.setType(type);
				Console.print("[server] " + player.getName() + " placed " + block);
			}
			return true;
		}
		case "break": {
			CraftPlayer player = player(w[1]);
			Block block = at(player, w[2], w[3], w[4]).getBlock();
			if (fire(new BlockBreakEvent(block, player))) {
				Console.print("[server] " + player.getName() + " broke " + block);
				block.setType(Material.AIR);
			}
			return true;
		}
		case "move": {
			CraftPlayer player = player(w[1]);
			Console.print("[server] " + player.getName() + (player.teleport(at(player, w[2], w[3], w[4])) ? " moved" : " cannot move"));
			return true;
		}
		case "hold": {
			CraftPlayer player = player(w[1]);
			ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT)));
			if (w.length > 3 && w[3].equalsIgnoreCase("offhand")) player.getInventory().setItemInOffHand(item);
			else player.getInventory().setItemInMainHand(item);
			return true;
		}
		case "op": case "deop": player(w[1]).setOp(verb.equals("op")); Console.print("[server] " + w[1] + (verb.equals("op") ? " is now op" : " is no longer op")); return true;
		case "perm": {
			CraftPlayer player = player(w[1]);
			if (w[3].equalsIgnoreCase("unset")) player.permissions.remove(w[2]); else player.permissions.put(w[2], Boolean.parseBoolean(w[3]));
			return true;
		}
		case "tab": {
			CommandSender sender = w[1].equalsIgnoreCase("console") ? server.getConsoleSender() : player(w[1]);
			String command = line.substring(line.indexOf(w[1]) + w[1].length()).trim();
			if (line.endsWith(" ")) command += " ";
			List<String> completions = server.getCommandMap().tabComplete(sender, command);
			Console.print("[" + sender.getName() + "] tab: " + completions);
			return true;
		}
		case "target": {
			CraftPlayer player = player(w[1]);
			CraftLivingEntity zombie = ((CraftWorld) player.getWorld()).spawnMob(player.getLocation().add(3, 0, 0), EntityType.ZOMBIE);
			if (fire(new EntityTargetLivingEntityEvent(zombie, player, TargetReason.CLOSEST_PLAYER))) {
				Console.print("[server] Zombie targets " + player.getName());
			}
			return true;
		}
		case "effect": {
			CraftPlayer player = player(w[1]);
			PotionEffectType type = PotionEffectType.getByName(w[2]);
			if (type == null) throw new IllegalArgumentException("Unknown effect " + w[2]);
			int amplifier = w.length > 4 ? Integer.parseInt(w[4]) : 0;
			player.addPotionEffect(new PotionEffect(type, Integer.parseInt(w[3]) * 20, amplifier));
			if (type == PotionEffectType.ABSORPTION) player.setAbsorptionAmount(4 * (amplifier + 1));
			return true;
		}
		case "summon": {
			CraftWorld world = (CraftWorld) server.getWorlds().get(0);
			CraftLivingEntity entity = world.spawnMob(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])),
					EntityType.valueOf(w[1].toUpperCase(Locale.ROOT)));
			String tags = w.length > 5 ? line.substring(line.indexOf('{') + 1, line.lastIndexOf('}')) : "";
			for (String tag : tags.split(",")) {
				if (tag.isBlank()) continue;
				String[] kv = tag.split(":");
				boolean on = !kv[1].trim().replaceAll("[bB]$", "").equals("0");
				switch (kv[0].trim()) {
				case "Invulnerable": entity.setInvulnerable(on); break;
				case "NoAI": entity.setAI(!on); break;
				case "Silent": entity.setSilent(on); break;
				case "NoGravity": entity.setGravity(!on); break;
				default: throw new IllegalArgumentException("Unknown tag " + kv[0]);
				}
			}
			Console.print("[server] Summoned new " + entity.getName());
			return true;
		}
		case "playsound": {
			CraftPlayer player = player(w[2]);
			player.getWorld().playSound(player.getLocation(), Sound.valueOf(w[1].toUpperCase(Locale.ROOT)), 1, 1);
			return true;
		}
		default: return false;
		}
	}
}
