// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Something that moves in a level: a position and a box of fixed size; it looks along +z. */
public class Entity {
    private final Level level;
    private final double width;
    private final double height;
    private final double eyeHeight;
    private double x;
    private double y;
    private double z;
    private static final Vec3 LOOK = new Vec3(0, 0, 1);
    private boolean removed;

    /**
     * Creates an entity of the given size in the level, at the origin.
     */
    protected Entity(Level level, double width, double height, double eyeHeight) {
        this.level = level;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    /**
     * The level the entity is in.
     */
    public Level m_9236_() {
        return level;
    }

    /**
     * Alive until removed.
     */
    public boolean m_6084_() {
        return !removed;
    }

    /**
     * The block the entity's feet are in.
     */
    public BlockPos m_20183_() {
        return BlockPos.m_274446_(new Vec3(x, y, z));
    }

    /**
     * The entity's box, centred on its position and standing on it.
     */
    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /**
     * The squared distance between the two entities' positions.
     */
    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Where the entity's eyes are.
     */
    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight, z);
    }

    /**
     * The unit vector the entity looks along.
     */
    public Vec3 m_20154_() {
        // Always +z here; the game works it out from the entity's pitch and yaw and gives +z only
        // when both are zero.
        return LOOK;
    }

    /**
     * Host side: moves the entity.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Host side: takes the entity out of its level for good.
     */
    public void remove() {
        removed = true;
        level.removeEntity(this);
    }
}
