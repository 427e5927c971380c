// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** Holds the game's event bus. */
public class MinecraftForge {
    /** The bus for game events such as ticks and pickups. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
