// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.client.multiplayer;

/** The client's game mode; the host says whether the player is breaking a block. */
public class MultiPlayerGameMode {
    private boolean destroying;

    /**
     * Whether the player is breaking a block right now.
     */
    public boolean m_105296_() {
        return destroying;
    }

    /**
     * Host side: the player starts or stops breaking a block.
     */
    public void setDestroying(boolean destroying) {
        // The game has no such setter; it tracks breaking itself.
        this.destroying = destroying;
    }
}
