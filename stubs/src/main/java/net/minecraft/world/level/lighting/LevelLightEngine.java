// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.level.lighting;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

/** Works out light; the stand-in lights nothing and only records what it is asked to check. */
public class LevelLightEngine {
    private final Set<BlockPos> checked = new HashSet<>();

    /**
     * Asks for the light at the position to be worked out again.
     */
    public void m_7174_(BlockPos pos) {
        checked.add(pos);
    }

    /**
     * Host side: whether the position was ever sent for a check.
     */
    public boolean wasChecked(BlockPos pos) {
        return checked.contains(pos);
    }
}
