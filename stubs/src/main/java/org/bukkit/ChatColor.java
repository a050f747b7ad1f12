// Stand-in for the Bukkit API: the colours that the plug-in sends, as section-sign codes.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), DARK_RED('4'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public String toString() {
        return "\u00A7" + code;
    }
}
