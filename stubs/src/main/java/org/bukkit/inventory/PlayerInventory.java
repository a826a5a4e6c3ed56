// Stand-in for the Bukkit API (not the real server): the two hands of a player.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack mainHand = new ItemStack(Material.AIR, 0);
	private ItemStack offHand = new ItemStack(Material.AIR, 0);

	public ItemStack getItemInMainHand() { return mainHand; }
	public void setItemInMainHand(ItemStack item) { mainHand = item == null ? new ItemStack(Material.AIR, 0) : item; }
	public ItemStack getItemInOffHand() { return offHand; }
	public void setItemInOffHand(ItemStack item) { offHand = item == null ? new ItemStack(Material.AIR, 0) : item; }
}
