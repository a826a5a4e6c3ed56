// Stand-in server (not the real server): health, damage and death, potion effects, air, swimming and gliding.
package org.bukkit.craftbukkit;

import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
	private final double maxHealth;
	protected double health;
	private double absorption;
	protected final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private int air = 300;
	protected boolean swimming, gliding;
	private boolean ai = true;

	public CraftLivingEntity(CraftServer server, Location location, EntityType type, double maxHealth) {
		super(server, location, type);
		this.maxHealth = maxHealth;
		this.health = maxHealth;
	}

	public double getHealth() { return health; }

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + health + ")");
		this.health = health;
		if (health == 0 && !dead) die(null);
	}

	public double getMaxHealth() { return maxHealth; }

	public void damage(double amount) { damage(amount, null); }

	public void damage(double amount, Entity source) {
		damage(source == null ? new EntityDamageEvent(this, DamageCause.CUSTOM, amount)
				: new EntityDamageByEntityEvent(source, this, DamageCause.ENTITY_ATTACK, amount));
	}

	/** Fires the damage event and, when nothing cancels it, takes the final damage from absorption, then health. */
	public void damage(EntityDamageEvent event) {
		if (dead || (isInvulnerable() && event.getCause() != DamageCause.VOID)) return;
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			Console.print("[" + getName() + "] damage (" + event.getCause() + ") cancelled");
			return;
		}
		double damage = event.getFinalDamage();
		double absorbed = Math.min(absorption, damage);
		absorption -= absorbed;
		health = Math.max(0, health - (damage - absorbed));
		Console.print("[" + getName() + "] took " + damage + " damage (" + event.getCause() + "), health " + health);
		if (health <= 0) die(event);
	}

	protected void die(EntityDamageEvent cause) {
		dead = true;
		eject();
		leaveVehicle();
		server.getPluginManager().callEvent(new EntityDeathEvent(this));
		((CraftWorld) getWorld()).entities.remove(this);
	}

	public double getAbsorptionAmount() { return absorption; }
	public void setAbsorptionAmount(double amount) { absorption = amount; }

	/**
	 * Any effect replaces the one of its type and true always comes back here; in Bukkit a potion
	 * effect event fires and the add can be refused, giving false.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force) { return addPotionEffect(effect); }

	public boolean addPotionEffects(Collection<PotionEffect> effects) {
		for (PotionEffect effect : effects) addPotionEffect(effect);
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

	/** One tick: effects run down. */
	public void tick() {
		effects.replaceAll((type, e) -> new PotionEffect(type, e.getDuration() - 1, e.getAmplifier(), e.isAmbient(), e.hasParticles()));
		effects.values().removeIf(e -> e.getDuration() <= 0);
	}

	public int getRemainingAir() { return air; }
	public void setRemainingAir(int ticks) { air = Math.min(ticks, 300); }
	public boolean isSwimming() { return swimming; }
	public void setSwimming(boolean swimming) { this.swimming = swimming; }
	public boolean isGliding() { return gliding; }
	public void setGliding(boolean gliding) { this.gliding = gliding; }
	public boolean hasAI() { return ai; }
	public void setAI(boolean ai) { this.ai = ai; }
}
