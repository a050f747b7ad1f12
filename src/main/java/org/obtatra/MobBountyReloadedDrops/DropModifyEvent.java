/*
 * A cancellable Bukkit event that carries the player, the killed living entity, its MobBounty
 * creature type and the list of item stacks to drop. One static HandlerList is shared by every
 * instance, which is how Bukkit finds listeners: getHandlerList serves registration and
 * getHandlers serves dispatch. A listener may swap the list with setItems or cancel the event, and
 * whoever fires the event reads getItems and isCancelled afterwards.
 */
package org.obtatra.MobBountyReloadedDrops;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.obtatra.MobBountyReloaded.utils.MobBountyCreature;

public class DropModifyEvent
extends Event
implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    /**
     * Not final, so a listener can replace the whole list; the list is stored as passed, not
     * copied.
     */
    private List<ItemStack> items;
    private final LivingEntity entity;
    private final MobBountyCreature creature;
    private final Player player;

    public static HandlerList getHandlerList() {
        return handlers;
    }

    private boolean cancel = false;

    public DropModifyEvent(Player player, LivingEntity entity, MobBountyCreature creature, List<ItemStack> items) {
        this.player = player;
        this.entity = entity;
        this.creature = creature;
        this.setItems(items);
    }

    public MobBountyCreature getCreature() {
        return this.creature;
    }

    public LivingEntity getEntity() {
        return this.entity;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public List<ItemStack> getItems() {
        return this.items;
    }

    public Player getPlayer() {
        return this.player;
    }

    public boolean isCancelled() {
        return this.cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    public void setItems(List<ItemStack> items) {
        this.items = items;
    }
}
