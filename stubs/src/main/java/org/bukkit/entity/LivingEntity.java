// Stand-in for the Bukkit API: a creature or a player.
package org.bukkit.entity;

import org.bukkit.World;

public interface LivingEntity {
    String getName();

    World getWorld();

    /** The player who killed it, or null. */
    Player getKiller();
}
