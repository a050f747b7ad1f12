// Stand-in for the Bukkit API: each event type's list; the stand-in PluginManager keeps the handlers itself.
package org.bukkit.event;

public class HandlerList {
}
