// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.core;

/** A point in the world. */
public interface Position {
    /** The x coordinate. */
    double x();

    /** The y coordinate. */
    double y();

    /** The z coordinate. */
    double z();
}
