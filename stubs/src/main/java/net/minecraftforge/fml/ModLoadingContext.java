// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** What the loader offers the mod being constructed. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /**
     * The context of the mod being loaded.
     */
    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * Registers a config of the mod; the loader then reads its file, here at once.
     */
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        // Posts no ModConfigEvent.Loading; Forge posts one on the mod bus.
        spec.load();
    }
}
