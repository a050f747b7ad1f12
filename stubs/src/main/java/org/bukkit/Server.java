// Stand-in for the Bukkit API: the server that the plug-ins run in.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    World getWorld(String name);

    PluginCommand getPluginCommand(String name);
}
