// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The player this client controls. */
public class LocalPlayer extends Player {
    /**
     * Creates the player in the given level, at the origin.
     */
    public LocalPlayer(Level level) {
        super(level);
    }
}
