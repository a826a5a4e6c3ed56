// Stand-in for NBTAPI's NBTEntity (not the real plug-in): the entity tags Invulnerable, NoAI, Silent and
// NoGravity, read from and written to the entity's own state. A key is present the way the server writes
// an entity's NBT: Invulnerable always, NoAI only when the AI is off, Silent only when silent, NoGravity
// only when gravity is off. Other keys are absent and writing them does nothing.
package de.tr7zw.nbtapi;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class NBTEntity {

	private final Entity entity;

	public NBTEntity(Entity entity) {
		if(entity == null) throw new NullPointerException("Entity can't be null!");
		this.entity = entity;
	}

	public Boolean hasKey(String key) {
		return key.equals("Invulnerable") || getInteger(key) != 0;
	}

	public Integer getInteger(String key) {
		boolean value = switch(key) {
			case "Invulnerable" -> entity.isInvulnerable();
			case "NoAI" -> entity instanceof LivingEntity living && !living.hasAI();
			case "Silent" -> entity.isSilent();
			case "NoGravity" -> !entity.hasGravity();
			default -> false;
		};
		return value ? 1 : 0;
	}

	public void setInteger(String key, Integer value) {
		boolean on = value != 0;
		switch(key) {
			case "Invulnerable" -> entity.setInvulnerable(on);
			case "NoAI" -> { if(entity instanceof LivingEntity living) living.setAI(!on); }
			case "Silent" -> entity.setSilent(on);
			case "NoGravity" -> entity.setGravity(!on);
			default -> { }
		}
	}
}
