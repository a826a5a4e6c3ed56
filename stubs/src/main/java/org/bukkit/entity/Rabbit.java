// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

public interface Rabbit extends LivingEntity {
}
