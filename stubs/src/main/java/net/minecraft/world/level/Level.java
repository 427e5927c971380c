// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

/** A world: block states by position (air where none was set), entities and the game time. */
public class Level {
    /** Whether this level is the client's. */
    public final boolean f_46443_;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final LevelLightEngine lightEngine = new LevelLightEngine();
    private long gameTime;

    /**
     * Creates an empty level on the given side.
     */
    protected Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    /**
     * The block state at the position.
     */
    public BlockState m_8055_(BlockPos pos) {
        // Air even outside build height, where the game gives void air.
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Puts a block state at the position; the flags say whom to tell, and the stand-in tells no one.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        // Always true, and no light check is queued; the game returns false outside build height
        // or when the state is unchanged, and rechecks light when a change affects it.
        return true;
    }

    /**
     * The game time in ticks.
     */
    public long m_46467_() {
        return gameTime;
    }

    /**
     * The entities of the class whose boxes meet the box and that pass the filter.
     */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * The level's light engine.
     */
    public LevelLightEngine m_5518_() {
        return lightEngine;
    }

    /**
     * Host side: the game time moves on one tick.
     */
    public void advanceGameTime() {
        gameTime++;
    }

    /**
     * Host side: an entity joins the level.
     */
    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    /**
     * Host side: an entity leaves the level, which Forge announces on its bus.
     */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity));
    }
}
