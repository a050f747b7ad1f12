package org.obtatra.MobBountyReloadedDrops.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * One drop string, MATERIAL:AMOUNT:CHANCE. DIAMOND:2:50 drops two diamonds half of the time.
 */
public class MobBountyItemInfo {
    /** The percent of kills that drop the item. */
    public int chance;
    private String material;
    private int amount;
    private boolean valid = false;

    public MobBountyItemInfo(String dropString) {
        String[] parts = dropString.split(":");
        if (parts.length != 3) return;
        try {
            this.amount = Integer.parseInt(parts[1]);
            this.chance = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return;
        }
        this.material = parts[0];
        this.valid = this.amount >= 1;
    }

    public boolean isValid() {
        return this.valid;
    }

    /**
     * Returns null when the server knows no material of that name.
     */
    public ItemStack toItemStack() {
        Material type = Material.matchMaterial(this.material);
        return type == null ? null : new ItemStack(type, this.amount);
    }
}
