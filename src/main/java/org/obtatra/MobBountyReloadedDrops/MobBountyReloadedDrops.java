/*
 * Plugin entry point that hooks into the MobBountyReloaded plugin, builds the drops configuration
 * manager, registers the creature listener and five admin commands, and then loads the config.
 * Each command and the listener gets this instance and reaches the configuration through
 * getConfigManager, so the manager must exist before any of them runs. getItemStacks turns
 * configured item entries into the stacks that actually drop, rolling each entry's chance on its
 * own.
 */
package org.obtatra.MobBountyReloadedDrops;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.obtatra.MobBountyReloaded.MobBountyReloaded;
import org.obtatra.MobBountyReloadedDrops.commands.MBDCheck;
import org.obtatra.MobBountyReloadedDrops.commands.MBDDrops;
import org.obtatra.MobBountyReloadedDrops.commands.MBDLoad;
import org.obtatra.MobBountyReloadedDrops.commands.MBDSave;
import org.obtatra.MobBountyReloadedDrops.commands.MBDWorldDrops;
import org.obtatra.MobBountyReloadedDrops.listeners.CreatureListener;
import org.obtatra.MobBountyReloadedDrops.utils.MobBountyItemInfo;
import org.obtatra.MobBountyReloadedDrops.utils.configuration.MobBountyDropsConfigs;

public class MobBountyReloadedDrops
extends JavaPlugin {
    private MobBountyReloaded mobBountyReloaded;
    private MobBountyDropsConfigs configManager;

    /**
     * Returns the MobBountyReloaded plugin only when one is loaded under that name and is of the
     * expected class. Otherwise it logs and returns null, which onEnable treats as a missing
     * dependency.
     */
    private MobBountyReloaded checkMobBountyReloaded() {
        Plugin plugin = this.getServer().getPluginManager().getPlugin("MobBountyReloaded");
        if (plugin != null && plugin instanceof MobBountyReloaded) {
            return (MobBountyReloaded)plugin;
        }
        this.log("MobBountyReloaded was not found.");
        return null;
    }

    public MobBountyDropsConfigs getConfigManager() {
        return this.configManager;
    }

    public List<ItemStack> getItemStacks(List<MobBountyItemInfo> itemInfo) {
        ArrayList<ItemStack> items = new ArrayList<ItemStack>();
        for (MobBountyItemInfo ii : itemInfo) {
            // Entries that are null or invalid, that fail their roll or that yield no stack are
            // skipped. The roll runs from 1 to 100, so a chance of 25 passes on rolls 1 to 25, a
            // chance of 0 never passes and a chance of 100 or more always does.
            ItemStack iiStack;
            // each valid item drops with a chance of ii.chance percent
            if (ii == null || !ii.isValid() || new Random().nextInt(100) + 1 > ii.chance || (iiStack = ii.toItemStack()) == null) continue;
            items.add(iiStack);
        }
        return items;
    }

    public MobBountyReloaded getMobBountyReloaded() {
        return this.mobBountyReloaded;
    }

    public void log(String message) {
        this.getLogger().info("[MobBountyReloadedDrops] " + message);
    }

    public void onDisable() {
        this.log("Disabled.");
    }

    public void onEnable() {
        this.setMobBountyReloaded(this.checkMobBountyReloaded());
        // Disabling and returning here keeps the listener and the commands from being registered
        // against a null dependency.
        if (this.getMobBountyReloaded() == null) {
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // The manager is created before the listener and the commands are registered, and
        // loadConfig runs last, once everything that reads the config is in place.
        this.setConfigManager(new MobBountyDropsConfigs(this));
        this.getServer().getPluginManager().registerEvents(new CreatureListener(this), this);
        this.getCommand("mobbountydropsload").setExecutor(new MBDLoad(this));
        this.getCommand("mobbountydropssave").setExecutor(new MBDSave(this));
        this.getCommand("mobbountydropscheck").setExecutor(new MBDCheck(this));
        this.getCommand("mobbountydropsdrops").setExecutor(new MBDDrops(this));
        this.getCommand("mobbountydropsworlddrops").setExecutor(new MBDWorldDrops(this));
        this.getConfigManager().loadConfig();
        this.log("Enabled.");
    }

    public void setConfigManager(MobBountyDropsConfigs configManager) {
        this.configManager = configManager;
    }

    public void setMobBountyReloaded(MobBountyReloaded mobBountyReloaded) {
        this.mobBountyReloaded = mobBountyReloaded;
    }
}
