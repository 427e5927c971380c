// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.level.block.state.properties;

/** A property that block states hold a value for. */
public abstract class Property<T extends Comparable<T>> {
    /**
     * Whether a state may hold this value.
     */
    public abstract boolean allows(T value);
}
