/*
 * Command that reloads the drops configuration through the shared config manager, with the same
 * loadConfig call that onEnable makes at startup. Senders without mbrd.admin.command.load are
 * refused. The console is not turned away, since only the permission is checked. The success
 * message is sent once loadConfig returns, and true is returned in every case.
 */
package org.obtatra.MobBountyReloadedDrops.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.obtatra.MobBountyReloadedDrops.MobBountyReloadedDrops;

public class MBDLoad
implements CommandExecutor {
    private MobBountyReloadedDrops plugin;

    public MBDLoad(MobBountyReloadedDrops plugin) {
        this.setPlugin(plugin);
    }

    public boolean onCommand(CommandSender sender, Command command, String cmdLbl, String[] args) {
        if (!sender.hasPermission("mbrd.admin.command.load")) {
            sender.sendMessage(ChatColor.DARK_RED + "You don't have access to that command.");
            return true;
        }
        this.getPlugin().getConfigManager().loadConfig();
        sender.sendMessage(ChatColor.DARK_GREEN + "MobBountyReloadedDrops configs have been reloaded.");
        return true;
    }

    public MobBountyReloadedDrops getPlugin() {
        return this.plugin;
    }

    public void setPlugin(MobBountyReloadedDrops plugin) {
        this.plugin = plugin;
    }
}
