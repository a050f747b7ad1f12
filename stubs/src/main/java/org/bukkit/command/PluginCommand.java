// Stand-in for the Bukkit API: a command that a plug-in declares in its plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin plugin;
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin plugin, String usage) {
        super(name);
        this.plugin = plugin;
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public String getUsage() {
        return usage;
    }

    /** False where the usage should be shown. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "': plugin " + plugin.getName() + " is disabled.");
            return true;
        }
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
