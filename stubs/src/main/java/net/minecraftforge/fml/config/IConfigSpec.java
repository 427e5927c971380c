// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.fml.config;

/** The shape of a config file, which the loader fills from the file. */
public interface IConfigSpec<T extends IConfigSpec<T>> {
    /**
     * Takes in a freshly read config file; the stand-in has no files, so every value is its default.
     */
    void load();
}
