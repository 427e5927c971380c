// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player: two hands and four armour slots, each empty until the host fills it. */
public abstract class Player extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offhand = ItemStack.EMPTY;
    private final ItemStack[] armor = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};

    /**
     * Creates a player of a player's size in the level.
     */
    protected Player(Level level) {
        // Always the standing size and eye height here; the game shrinks both when the player
        // crouches, swims or sleeps.
        super(level, 0.6, 1.8, 1.62);
    }

    /**
     * The stack in the main hand.
     */
    public ItemStack m_21205_() {
        return mainHand;
    }

    /**
     * The stack in the offhand.
     */
    public ItemStack m_21206_() {
        return offhand;
    }

    /**
     * The four worn stacks, feet first.
     */
    public Iterable<ItemStack> m_6168_() {
        return Arrays.asList(armor);
    }

    /**
     * Host side: puts a stack in the main hand.
     */
    public void setMainHand(ItemStack stack) {
        mainHand = stack;
    }

    /**
     * Host side: puts a stack in the offhand.
     */
    public void setOffhand(ItemStack stack) {
        offhand = stack;
    }

    /**
     * Host side: wears a stack in armour slot 0 (feet) to 3 (head).
     */
    public void setArmor(int slot, ItemStack stack) {
        armor[slot] = stack;
    }
}
