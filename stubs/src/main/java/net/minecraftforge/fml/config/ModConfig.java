// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.fml.config;

/** A mod's config file. */
public class ModConfig {
    /** Which side a config is for. */
    public enum Type {
        /**
         * Forge also has COMMON and SERVER.
         */
        CLIENT
    }
}
