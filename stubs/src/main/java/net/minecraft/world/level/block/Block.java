// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A kind of block with its default state. */
public class Block {
    private final BlockState defaultState;

    /**
     * A block whose states hold no properties.
     */
    public Block() {
        this(Map.of());
    }

    /**
     * A block whose default state holds the given property values.
     */
    protected Block(Map<Property<?>, Comparable<?>> defaults) {
        defaultState = new BlockState(this, defaults);
    }

    /**
     * The state a block of this kind has when nothing else is said.
     */
    public BlockState m_49966_() {
        return defaultState;
    }
}
