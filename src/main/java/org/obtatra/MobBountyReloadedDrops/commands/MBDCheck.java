/*
 * Player-only command that lists, for each MobBounty creature except PLAYER, the drop strings that
 * apply in the player's current world. Each creature's list is read from the DROPS file under
 * "<world>.<creature>.drops". It falls back to "Default.<creature>.drops" when the world entry is
 * missing or empty or holds an empty string. Console senders get a message and no list.
 */
package org.obtatra.MobBountyReloadedDrops.commands;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.obtatra.MobBountyReloaded.utils.MobBountyCreature;
import org.obtatra.MobBountyReloadedDrops.MobBountyReloadedDrops;
import org.obtatra.MobBountyReloadedDrops.utils.configuration.MobBountyReloadedDropsConfFile;

public class MBDCheck
implements CommandExecutor {
    private MobBountyReloadedDrops plugin;

    public MobBountyReloadedDrops getPlugin() {
        return this.plugin;
    }

    public void setPlugin(MobBountyReloadedDrops plugin) {
        this.plugin = plugin;
    }

    public MBDCheck(MobBountyReloadedDrops plugin) {
        this.setPlugin(plugin);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Commands are designed to be run by players only.");
            return true;
        }
        Player player = (Player)sender;
        if (player.hasPermission("mbrd.admin.command.check")) {
            World world = player.getWorld();
            for (MobBountyCreature creature : MobBountyCreature.values()) {
                if (creature.equals(MobBountyCreature.PLAYER)) continue;
                // For a player in world "world" this reads the key world.<creature name>.drops,
                // the same key that MBDWorldDrops writes.
                List<String> rewards = this.getPlugin().getConfigManager().getPropertyList(MobBountyReloadedDropsConfFile.DROPS, world.getName() + "." + creature.getName() + ".drops");
                // fall back to the default drops when the world has none set
                if (rewards == null || rewards.contains("") || rewards.toString().equalsIgnoreCase("[]") || rewards.isEmpty()) {
                    rewards = this.getPlugin().getConfigManager().getPropertyList(MobBountyReloadedDropsConfFile.DROPS, "Default." + creature.getName() + ".drops");
                }
                // Stripping the brackets turns a list like [a, b] into "a, b"; any bracket inside
                // a drop string is removed as well.
                String rewardText = rewards.toString().replace("[", "").replace("]", "");
                player.sendMessage(ChatColor.DARK_GREEN + creature.getName() + ": " + ChatColor.WHITE + rewardText);
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You can't access that.");
        }
        return true;
    }
}
