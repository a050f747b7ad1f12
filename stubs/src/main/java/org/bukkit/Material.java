// Stand-in for the Bukkit API: a short list of materials.
package org.bukkit;

import java.util.Locale;

public enum Material {
    APPLE, ARROW, BONE, COAL, DIAMOND, EMERALD, GOLD_INGOT, GUNPOWDER, IRON_INGOT, LEATHER, ROTTEN_FLESH, SPIDER_EYE, STRING;

    /** The material of that name, ignoring case and with spaces for underscores; null where none. */
    public static Material matchMaterial(String name) {
        String key = name.toUpperCase(Locale.ROOT).replace(' ', '_');
        for (Material material : values()) {
            if (material.name().equals(key)) return material;
        }
        return null;
    }
}
