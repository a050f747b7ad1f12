/*
 * Command that replaces a creature's default drop list, the list used when a world has none of its
 * own. It needs the mbrd.admin.command.mbrdd permission, a creature name that
 * MobBountyCreature.fromName recognises, and at least one drop string. Everything after the
 * creature name is stored as a list under "Default.<creature>.drops" in the DROPS file. Any sender
 * with the permission may run it, the console included.
 */
package org.obtatra.MobBountyReloadedDrops.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.obtatra.MobBountyReloaded.utils.MobBountyCreature;
import org.obtatra.MobBountyReloadedDrops.MobBountyReloadedDrops;
import org.obtatra.MobBountyReloadedDrops.utils.configuration.MobBountyReloadedDropsConfFile;

public class MBDDrops
implements CommandExecutor {
    private MobBountyReloadedDrops plugin;

    public MBDDrops(MobBountyReloadedDrops plugin) {
        this.setPlugin(plugin);
    }

    public MobBountyReloadedDrops getPlugin() {
        return this.plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("mbrd.admin.command.mbrdd")) {
            List<String> stringList;
            // Fewer than two arguments means no drop string was given, so cases 0 and 1 both print
            // the usage.
            switch (args.length) {
                case 0: {
                    sender.sendMessage(ChatColor.RED + "Incorrect command usage.");
                    sender.sendMessage(ChatColor.RED + "USAGE: /" + command.getName() + " [creature name] [drop string 1] [drop string 2] [etc.]");
                    break;
                }
                case 1: {
                    sender.sendMessage(ChatColor.RED + "Incorrect command usage.");
                    sender.sendMessage(ChatColor.RED + "USAGE: /" + command.getName() + " [creature name] [drop string 1] [drop string 2] [etc.]");
                    break;
                }
                default: {
                    MobBountyCreature creature = MobBountyCreature.fromName(args[0]);
                    if (creature == null) {
                        sender.sendMessage(ChatColor.RED + "Incorrect command usage.");
                        sender.sendMessage(ChatColor.WHITE + args[0] + ChatColor.RED + " is not a creature.");
                        break;
                    }
                    stringList = new ArrayList<String>();
                    // For the args zombie a b, the list becomes [a, b]. Every argument that equals
                    // the creature name, ignoring case, is left out, not only the first.
                    for (String s : args) {
                        if (s.equalsIgnoreCase(args[0])) continue;
                        stringList.add(s);
                    }
                    // The key uses the creature's own name rather than the typed argument, so the
                    // stored key matches what MBDCheck looks up.
                    this.getPlugin().getConfigManager().setPropertyList(MobBountyReloadedDropsConfFile.DROPS, "Default." + creature.getName() + ".drops", stringList);
                    sender.sendMessage(ChatColor.WHITE + creature.getName() + ChatColor.DARK_GREEN + " has had its default drops changed to " + ChatColor.WHITE + stringList.toString().replace("[", "").replace("]", "") + ChatColor.DARK_GREEN + ".");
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
