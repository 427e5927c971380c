// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The level the client shows, so always client side. */
public class ClientLevel extends Level {
    /**
     * Creates an empty client level: air everywhere, game time 0.
     */
    public ClientLevel() {
        super(true);
    }
}
