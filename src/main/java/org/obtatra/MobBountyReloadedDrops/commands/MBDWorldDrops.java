/*
 * Command that sets a creature's drop list for one named world, which MBDCheck prefers over the
 * default list for that world. It needs the mbrd.admin.command.mbrdd permission, the same node
 * MBDDrops checks. It also needs a creature name, the name of a world loaded on the server and at
 * least one drop string. The list is stored in the DROPS file under "<world>.<creature>.drops",
 * the key MBDCheck reads before it falls back to the default.
 */
package org.obtatra.MobBountyReloadedDrops.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.obtatra.MobBountyReloaded.utils.MobBountyCreature;
import org.obtatra.MobBountyReloadedDrops.MobBountyReloadedDrops;
import org.obtatra.MobBountyReloadedDrops.utils.configuration.MobBountyReloadedDropsConfFile;

public class MBDWorldDrops
implements CommandExecutor {
    private MobBountyReloadedDrops plugin;

    public MBDWorldDrops(MobBountyReloadedDrops plugin) {
        this.setPlugin(plugin);
    }

    public MobBountyReloadedDrops getPlugin() {
        return this.plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("mbrd.admin.command.mbrdd")) {
            List<String> stringList;
            // Cases 0 to 2 cover a missing creature, world or drop string, and all three print the
            // same usage.
            switch (args.length) {
                case 0: {
                    sender.sendMessage(ChatColor.RED + "Incorrect command usage.");
                    sender.sendMessage(ChatColor.RED + "USAGE: /" + command.getName() + " <creature name> <world name> <drop string 1> [drop string 2] [etc.]");
                    break;
                }
                case 1: {
                    sender.sendMessage(ChatColor.RED + "Incorrect command usage.");
                    sender.sendMessage(ChatColor.RED + "USAGE: /" + command.getName() + " <creature name> <world name> <drop string 1> [drop string 2] [etc.]");
                    break;
                }
                case 2: {
                    sender.sendMessage(ChatColor.RED + "Incorrect command usage.");
                    sender.sendMessage(ChatColor.RED + "USAGE: /" + command.getName() + " <creature name> <world name> <drop string 1> [drop string 2] [etc.]");
                    break;
                }
                default: {
                    MobBountyCreature creature = MobBountyCreature.fromName(args[0]);
                    if (creature == null) {
                        sender.sendMessage(ChatColor.RED + "Incorrect command usage.");
                        sender.sendMessage(ChatColor.WHITE + args[0] + ChatColor.RED + " is not a creature.");
                        break;
                    }
                    // getWorld returns null for a name with no loaded world, so the check below
                    // rejects such a name before anything is written.
                    World world = this.getPlugin().getServer().getWorld(args[1]);
                    if (world == null) {
                        sender.sendMessage(ChatColor.RED + "Incorrect command usage.");
                        sender.sendMessage(ChatColor.WHITE + args[1] + ChatColor.RED + " is not a world.");
                        break;
                    }
                    stringList = new ArrayList<String>();
                    // For the args zombie world a b, the list becomes [a, b]. Any argument that
                    // equals the creature name or the world name, ignoring case, is dropped
                    // wherever it appears.
                    for (String s : args) {
                        if (s.equalsIgnoreCase(args[0]) || s.equalsIgnoreCase(args[1])) continue;
                        stringList.add(s);
                    }
                    // Using world.getName() instead of args[1] stores the name as the server
                    // reports it, which is the name MBDCheck builds the key from for a player's
                    // world.
                    this.getPlugin().getConfigManager().setPropertyList(MobBountyReloadedDropsConfFile.DROPS, world.getName() + "." + creature.getName() + ".drops", stringList);
                    // The brackets are stripped from the list the same way MBDCheck does, so [a,
                    // b] is shown as "a, b".
                    sender.sendMessage(ChatColor.WHITE + creature.getName() + ChatColor.DARK_GREEN + " has had its drops changed to " + ChatColor.WHITE + stringList.toString().replace("[", "").replace("]", "") + ChatColor.DARK_GREEN + " in world " + ChatColor.WHITE + world.getName() + ChatColor.DARK_GREEN + ".");
                }
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You don't have access to that command.");
        }
        return true;
    }

    public void setPlugin(MobBountyReloadedDrops plugin) {
        this.plugin = plugin;
    }
}
