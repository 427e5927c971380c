// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.api.distmarker;

/** Which program is running: the game client or a dedicated server. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
