// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus when a config file is read. */
public class ModConfigEvent extends Event {
    /** The file was read for the first time. */
    public static class Loading extends ModConfigEvent {
    }

    /** The file changed and was read again. */
    public static class Reloading extends ModConfigEvent {
    }
}
