// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/** One state of a block. */
public class BlockState extends StateHolder<Block, BlockState> {
    /**
     * Creates the state of the block with the given values.
     */
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        super(block, values);
    }

    @Override
    protected BlockState create(Map<Property<?>, Comparable<?>> values) {
        return new BlockState(owner, values);
    }

    /**
     * Whether this is air.
     */
    public boolean m_60795_() {
        // Only plain air counts here; the game also treats cave air and void air as air.
        return owner == Blocks.f_50016_;
    }

    /**
     * Whether this is a state of the given block.
     */
    public boolean m_60713_(Block block) {
        return owner == block;
    }
}
