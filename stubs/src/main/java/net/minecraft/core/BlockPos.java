// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.core;

/** The position of one block. */
public class BlockPos extends Vec3i {
    /**
     * Creates the position.
     */
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /**
     * The block that holds the given point.
     */
    public static BlockPos m_274446_(Position point) {
        return new BlockPos((int) Math.floor(point.x()), (int) Math.floor(point.y()), (int) Math.floor(point.z()));
    }

    /**
     * The position one block above.
     */
    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    /**
     * The position one block below.
     */
    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    /**
     * The position moved by the given amounts.
     */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        // Always a new position; the game returns the same one for a zero offset.
        return new BlockPos(x + dx, y + dy, z + dz);
    }
}
