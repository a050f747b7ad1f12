package org.obtatra.MobBountyReloadedDrops.utils.configuration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.obtatra.MobBountyReloaded.utils.MobBountyCreature;
import org.obtatra.MobBountyReloadedDrops.MobBountyReloadedDrops;
import org.obtatra.MobBountyReloadedDrops.utils.MobBountyItemInfo;

/**
 * Holds the YAML files of MobBountyReloadedDropsConfFile in memory between loadConfig and
 * saveConfig.
 */
public class MobBountyDropsConfigs {
    private final MobBountyReloadedDrops plugin;
    private final Map<MobBountyReloadedDropsConfFile, YamlConfiguration> configs = new EnumMap<MobBountyReloadedDropsConfFile, YamlConfiguration>(MobBountyReloadedDropsConfFile.class);

    public MobBountyDropsConfigs(MobBountyReloadedDrops plugin) {
        this.plugin = plugin;
    }

    /**
     * Reads every file again, dropping unsaved changes. A file that does not exist yet is empty.
     */
    public void loadConfig() {
        for (MobBountyReloadedDropsConfFile file : MobBountyReloadedDropsConfFile.values()) {
            this.configs.put(file, YamlConfiguration.loadConfiguration(new File(file.getPath())));
        }
    }

    public void saveConfig() {
        for (MobBountyReloadedDropsConfFile file : MobBountyReloadedDropsConfFile.values()) {
            try {
                this.configs.get(file).save(new File(file.getPath()));
            } catch (IOException e) {
                this.plugin.log("Could not save " + file.getPath() + ": " + e.getMessage());
            }
        }
    }

    /**
     * The value's text, or null when the key is unset.
     */
    public String getProperty(MobBountyReloadedDropsConfFile file, String key) {
        return this.configs.get(file).getString(key);
    }

    /**
     * Empty, never null, when the key is unset.
     */
    public List<String> getPropertyList(MobBountyReloadedDropsConfFile file, String key) {
        return this.configs.get(file).getStringList(key);
    }

    public void setPropertyList(MobBountyReloadedDropsConfFile file, String key, List<String> list) {
        this.configs.get(file).set(key, list);
    }

    /**
     * The world's drop strings for the creature, or the Default ones where the world has none.
     */
    public List<MobBountyItemInfo> getDrop(String worldName, MobBountyCreature creature, LivingEntity entity) {
        List<String> drops = this.getPropertyList(MobBountyReloadedDropsConfFile.DROPS, worldName + "." + creature.getName() + ".drops");
        if (drops.isEmpty()) {
            drops = this.getPropertyList(MobBountyReloadedDropsConfFile.DROPS, "Default." + creature.getName() + ".drops");
        }
        ArrayList<MobBountyItemInfo> itemInfo = new ArrayList<MobBountyItemInfo>();
        for (String drop : drops) {
            itemInfo.add(new MobBountyItemInfo(drop));
        }
        return itemInfo;
    }
}
