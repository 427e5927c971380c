// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** The loading context of a Java mod: its own event bus. */
public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private final IEventBus modEventBus = new EventBus();

    /**
     * The context of the mod being loaded.
     */
    public static FMLJavaModLoadingContext get() {
        // One context and one bus for every mod here; Forge gives each mod its own.
        return INSTANCE;
    }

    /**
     * The mod's own bus, which carries setup and config events.
     */
    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
