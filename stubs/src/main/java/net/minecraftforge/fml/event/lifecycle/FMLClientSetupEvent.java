// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus when the client sets mods up. */
public class FMLClientSetupEvent extends Event {
}
