// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.core;

/** Whole-number coordinates, equal by value. */
public class Vec3i {
    protected final int x;
    protected final int y;
    protected final int z;

    /**
     * Creates the coordinates.
     */
    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The y coordinate.
     */
    public int m_123342_() {
        return y;
    }

    /**
     * The squared distance to other coordinates.
     */
    public double m_123331_(Vec3i other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Prints (x, y, z); the game prints the class name and fields, as BlockPos{x=0, y=64,
        // z=0}.
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
