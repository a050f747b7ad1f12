/*
 * Rewrites the item drops and dropped experience of each creature killed under the bounty plugin,
 * running at highest priority. The enable flags and the experience amount are read first from a
 * "<world>.<creature>." key, then from "Default.<creature>.", and finally fall back to a built-in
 * value. When enabled, the new item list goes through a DropModifyEvent and the configured
 * experience through an ExperienceModifyEvent. Other listeners can change or cancel these events
 * before the results are written back to the underlying death event. Drops are handled before
 * experience.
 */
package org.obtatra.MobBountyReloadedDrops.listeners;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.obtatra.MobBountyReloaded.event.MobBountyCreatureDeathEvent;
import org.obtatra.MobBountyReloaded.utils.MobBountyUtils;
import org.obtatra.MobBountyReloadedDrops.DropModifyEvent;
import org.obtatra.MobBountyReloadedDrops.ExperienceModifyEvent;
import org.obtatra.MobBountyReloadedDrops.MobBountyReloadedDrops;
import org.obtatra.MobBountyReloadedDrops.utils.MobBountyItemInfo;
import org.obtatra.MobBountyReloadedDrops.utils.configuration.MobBountyReloadedDropsConfFile;

public class CreatureListener implements Listener {

    /**
     * Used only to reach the config manager and the conversion of item infos to ItemStacks.
     */
    private final MobBountyReloadedDrops plugin;

    public CreatureListener(MobBountyReloadedDrops plugin) {
        this.plugin = plugin;
    }

    public MobBountyReloadedDrops getPlugin() {
        return plugin;
    }

    ////////////////////////////////////////////////////////////////////////////
    // onCreatureDeath()                                                      //
    ////////////////////////////////////////////////////////////////////////////
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCreatureDeath(MobBountyCreatureDeathEvent event) {

        /////////////////////////////////
        // Modify the creature's drops //
        /////////////////////////////////
        // Is the Drops Modification enabled for the creature and world?
        String drop = getPlugin().getConfigManager().getProperty(
                MobBountyReloadedDropsConfFile.DROPS,
                event.getEntity().getWorld().getName() + "."
                    + event.getCreature().getName() + ".dropModifyingEnabled");
        // A null result means the world has no entry for this creature, so the shared Default
        // section is consulted next.
        if (drop == null) {
            drop = getPlugin().getConfigManager().getProperty(
                MobBountyReloadedDropsConfFile.DROPS,
                "Default." + event.getCreature().getName()
                    + ".dropModifyingEnabled");
            // With neither key set, drop modification stays off for this creature.
            if (drop == null) drop = "false";
        }
        boolean drop_enabled = MobBountyUtils.getBoolean(drop, false);

        // Get the new drops of the creature and modify the list
        if (drop_enabled) {
            // The world name, creature and entity are all passed, so the returned item infos can
            // depend on where and what died. They are then turned into real ItemStacks by the
            // plugin.
            List<MobBountyItemInfo> itemInfos = getPlugin().getConfigManager()
                        .getDrop(event.getEntity().getWorld().getName(),
                            event.getCreature(), event.getEntity());
            List<ItemStack> items = getPlugin().getItemStacks(itemInfos);

            // The per-world key wins. Without it the "Default." key is read, and with neither the
            // normal drops are kept.
            boolean cancelNormalDrops = MobBountyUtils.getBoolean(
                getPlugin().getConfigManager().getProperty(
                    MobBountyReloadedDropsConfFile.DROPS,
                    event.getEntity().getWorld().getName() + "."
                        + event.getCreature().getName() + ".cancelNormalDrops"),
                MobBountyUtils.getBoolean(getPlugin().getConfigManager().getProperty(
                    MobBountyReloadedDropsConfFile.DROPS,
                    "Default." + event.getCreature().getName() + ".cancelNormalDrops"),
                false));

            if (!cancelNormalDrops) {
                // Normal drops are appended after the configured items. For example, two
                // configured items plus one vanilla drop give a list of three.
                items.addAll(event.getEntityDeathEvent().getDrops());
            }

            DropModifyEvent dme = new DropModifyEvent(
                    event.getEntity().getKiller(),
                    event.getEntity(), 
                    event.getCreature(), 
                    items
            );
            // Listeners run synchronously here, so by the next line the item list may already have
            // been edited or the event cancelled.
            Bukkit.getPluginManager().callEvent(dme);
            if (!dme.isCancelled()) {
                // Clearing first makes the event's list replace the drops instead of adding to
                // them. If the event is cancelled, the original drops are left untouched even when
                // cancelNormalDrops was set.
                event.getEntityDeathEvent().getDrops().clear();
                event.getEntityDeathEvent().getDrops().addAll(dme.getItems());
            }
        }

        ///////////////////////////////////
        // Modify the creature's dropped // 
        //              experiences      //
        ///////////////////////////////////
        // Is the Experiences Modification enabled for the creature and world?
        String experience = getPlugin().getConfigManager().getProperty(
                MobBountyReloadedDropsConfFile.EXPERIENCE,
                event.getEntity().getWorld().getName() + "."
                    + event.getCreature().getName() + ".experienceModifyingEnabled");
        if (experience == null) {
            experience = getPlugin().getConfigManager().getProperty(
                MobBountyReloadedDropsConfFile.EXPERIENCE,
                "Default." + event.getCreature().getName()
                    + ".experienceModifyingEnabled");
            if (experience == null) experience = "false";
        }
        boolean experience_enabled = MobBountyUtils.getBoolean(experience, false);

        // Get the new exp of the creature and set it as exp-dropped
        if (experience_enabled) {
            String exp = getPlugin().getConfigManager().getProperty(
                MobBountyReloadedDropsConfFile.EXPERIENCE,
                event.getEntity().getWorld().getName() + "."
                    + event.getCreature().getName() + ".experience");
            if (exp == null) {
                exp = getPlugin().getConfigManager().getProperty(
                    MobBountyReloadedDropsConfFile.EXPERIENCE,
                    "Default." + event.getCreature().getName() + ".experience");
                // An enabled creature with no experience key therefore drops 0 experience unless a
                // listener changes the amount.
                if (exp == null) exp = "0";
            }
            int newExp = MobBountyUtils.getInt(exp, 0);
            ExperienceModifyEvent eme = new ExperienceModifyEvent(
                    event.getEntity().getKiller(),
                    event.getEntity(), 
                    event.getCreature(),
                    newExp
            );
            Bukkit.getPluginManager().callEvent(eme);
            if (!eme.isCancelled()) {
                // The configured amount replaces the vanilla experience rather than adding to it.
                event.getEntityDeathEvent().setDroppedExp(eme.getExp());
            }
        }
    }
}
