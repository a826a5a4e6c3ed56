// Stand-in server (not the real server): an item lying in the world.
package org.bukkit.craftbukkit;

import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
	private final ItemStack item;

	public CraftItem(CraftServer server, Location location, ItemStack item) {
		super(server, location, EntityType.DROPPED_ITEM);
		this.item = item;
	}

	public ItemStack getItemStack() { return item; }
}
