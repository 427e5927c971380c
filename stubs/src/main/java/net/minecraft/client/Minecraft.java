// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

/** The running client: the host sets its player, level and game mode. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public MultiPlayerGameMode f_91072_;

    /**
     * The one client instance.
     */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
