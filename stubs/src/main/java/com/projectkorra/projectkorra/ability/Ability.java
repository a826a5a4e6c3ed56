// Stand-in for ProjectKorra (not the real plug-in): a bending ability, its bender and name.
package com.projectkorra.projectkorra.ability;

import org.bukkit.entity.Player;

public interface Ability {

	Player getPlayer();

	String getName();
}
