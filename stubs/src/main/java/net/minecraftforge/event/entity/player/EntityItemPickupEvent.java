// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** Posted when a player is about to pick up a dropped item. */
public class EntityItemPickupEvent extends Event {
    private final Player player;
    private final ItemEntity item;

    /**
     * Creates the event for the player and the item entity.
     */
    public EntityItemPickupEvent(Player player, ItemEntity item) {
        this.player = player;
        this.item = item;
    }

    /**
     * The player picking up.
     */
    public Player getEntity() {
        return player;
    }

    /**
     * The item entity being picked up.
     */
    public ItemEntity getItem() {
        return item;
    }
}
