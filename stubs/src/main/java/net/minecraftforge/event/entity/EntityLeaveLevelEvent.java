// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/** Posted when an entity leaves a level, as a dropped item does once picked up. */
public class EntityLeaveLevelEvent extends Event {
    private final Entity entity;

    /**
     * Creates the event for the entity leaving.
     */
    public EntityLeaveLevelEvent(Entity entity) {
        // No level here; Forge's event also takes and returns the level left.
        this.entity = entity;
    }

    /**
     * The entity leaving.
     */
    public Entity getEntity() {
        return entity;
    }
}
