// Stand-in server (not the real server): an arrow and who shot it.
package org.bukkit.craftbukkit;

import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.projectiles.ProjectileSource;

public class CraftArrow extends CraftEntity implements Arrow {
	private final ProjectileSource shooter;

	public CraftArrow(CraftServer server, Location location, ProjectileSource shooter) {
		super(server, location, EntityType.ARROW);
		this.shooter = shooter;
	}

	public ProjectileSource getShooter() { return shooter; }
}
