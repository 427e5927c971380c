// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** The invisible block that gives off light at its level. */
public class LightBlock extends Block {
    /** The light level, 0 to 15. */
    public static final IntegerProperty f_153657_ = new IntegerProperty(0, 15);

    /**
     * A light block, at level 15 by default.
     */
    public LightBlock() {
        // Holds only the level here; the game's light block also has a waterlogged property.
        super(Map.of(f_153657_, 15));
    }
}
