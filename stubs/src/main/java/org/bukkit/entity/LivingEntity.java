// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
	double getHealth();
	void setHealth(double health);
	@Deprecated
	double getMaxHealth();
	void damage(double amount);
	void damage(double amount, Entity source);
	double getAbsorptionAmount();
	void setAbsorptionAmount(double amount);
	boolean addPotionEffect(PotionEffect effect);
	@Deprecated
	boolean addPotionEffect(PotionEffect effect, boolean force);
	boolean addPotionEffects(Collection<PotionEffect> effects);
	boolean hasPotionEffect(PotionEffectType type);
	void removePotionEffect(PotionEffectType type);
	Collection<PotionEffect> getActivePotionEffects();
	int getRemainingAir();
	void setRemainingAir(int ticks);
	boolean isSwimming();
	void setSwimming(boolean swimming);
	boolean isGliding();
	void setGliding(boolean gliding);
	boolean hasAI();
	void setAI(boolean ai);
}
