// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A stack of items lying in the world. */
public class ItemEntity extends Entity {
    /**
     * Fixed here; in the game, merging with nearby stacks changes it.
     */
    private final ItemStack stack;

    /**
     * Creates the dropped stack at the given point.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, 0.25, 0.25, 0.2);
        this.stack = stack;
        setPos(x, y, z);
    }

    /**
     * The stack this entity carries.
     */
    public ItemStack m_32055_() {
        return stack;
    }
}
