/*
 * Command that writes out the drops configuration held by the shared config manager, by calling
 * its saveConfig. Only the mbrd.admin.command.save permission is checked, so the console may run
 * it too. The success message is sent once saveConfig returns. True is returned in every case, so
 * Bukkit never prints the command's usage text.
 */
package org.obtatra.MobBountyReloadedDrops.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.obtatra.MobBountyReloadedDrops.MobBountyReloadedDrops;

public class MBDSave
implements CommandExecutor {
    private MobBountyReloadedDrops plugin;

    public MBDSave(MobBountyReloadedDrops plugin) {
        this.setPlugin(plugin);
    }

    public boolean onCommand(CommandSender sender, Command command, String cmdLbl, String[] args) {
        if (!sender.hasPermission("mbrd.admin.command.save")) {
            sender.sendMessage(ChatColor.RED + "You don't have access to that command.");
            return true;
        }
        this.getPlugin().getConfigManager().saveConfig();
        sender.sendMessage(ChatColor.DARK_GREEN + "MobBountyReloadedDrops configs have been saved.");
        return true;
    }

    public MobBountyReloadedDrops getPlugin() {
        return this.plugin;
    }

    public void setPlugin(MobBountyReloadedDrops plugin) {
        this.plugin = plugin;
    }
}
