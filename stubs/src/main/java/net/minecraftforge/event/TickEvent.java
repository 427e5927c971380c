// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Posted at the start and at the end of each tick. */
public class TickEvent extends Event {
    /** Which end of the tick. */
    public enum Phase {
        START,
        END
    }

    /**
     * Only the phase here; Forge's event also holds its tick type and logical side.
     */
    public final Phase phase;

    /**
     * Creates the event for one end of a tick.
     */
    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    /** A tick of the client. */
    public static class ClientTickEvent extends TickEvent {
        /**
         * Creates the event for one end of a client tick.
         */
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }
}
