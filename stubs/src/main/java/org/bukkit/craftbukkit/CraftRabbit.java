// Stand-in server (not the real server).
package org.bukkit.craftbukkit;

import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Rabbit;

public class CraftRabbit extends CraftLivingEntity implements Rabbit {
	public CraftRabbit(CraftServer server, Location location) {
		super(server, location, EntityType.RABBIT, 3);
	}
}
