// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
	PlayerInventory getInventory();
	int getFoodLevel();
	void setFoodLevel(int value);
}
