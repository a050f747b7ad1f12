/*
 * A cancellable Bukkit event that carries an experience amount along with the player, the killed
 * entity and its MobBounty creature type, so that listeners can change the amount with setExp or
 * cancel the event. As with any Bukkit event, the single static HandlerList is returned both by
 * the static getHandlerList, which registration needs, and by getHandlers, which dispatch uses.
 */
package org.obtatra.MobBountyReloadedDrops;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.obtatra.MobBountyReloaded.utils.MobBountyCreature;

public class ExperienceModifyEvent
extends Event
implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private int exp;
    private final LivingEntity entity;
    private final MobBountyCreature creature;
    private final Player player;

    public static HandlerList getHandlerList() {
        return handlers;
    }

    /**
     * Starts false, and only setCancelled changes it.
     */
    private boolean cancel = false;

    public ExperienceModifyEvent(Player player, LivingEntity entity, MobBountyCreature creature, int exp) {
        this.player = player;
        this.entity = entity;
        this.creature = creature;
        this.setExp(exp);
    }

    public MobBountyCreature getCreature() {
        return this.creature;
    }

    public LivingEntity getEntity() {
        return this.entity;
    }

    public int getExp() {
        return this.exp;
    }

    public HandlerList getHandlers() {
        return handlers;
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

    public void setExp(int exp) {
        this.exp = exp;
    }
}
