// Stand-in for the core plug-in: it only reports the deaths of known creatures, and pays no bounty.
package org.obtatra.MobBountyReloaded;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.obtatra.MobBountyReloaded.event.MobBountyCreatureDeathEvent;
import org.obtatra.MobBountyReloaded.utils.MobBountyCreature;

public class MobBountyReloaded extends JavaPlugin implements Listener {
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        MobBountyCreature creature = MobBountyCreature.fromName(event.getEntity().getName());
        if (creature != null) {
            Bukkit.getPluginManager().callEvent(new MobBountyCreatureDeathEvent(event.getEntity(), creature, event));
        }
    }
}
