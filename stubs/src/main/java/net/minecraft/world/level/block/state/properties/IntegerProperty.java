// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.level.block.state.properties;

/** A whole-number property within a range. */
public class IntegerProperty extends Property<Integer> {
    private final int min;
    private final int max;

    /**
     * A property that takes min to max, both included.
     */
    public IntegerProperty(int min, int max) {
        // Unchecked here; the game refuses a min below 0 or a max not above min.
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean allows(Integer value) {
        return value >= min && value <= max;
    }
}
