// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Events of the client player's connection. */
public class ClientPlayerNetworkEvent extends Event {
    /** Posted when the player leaves the world or server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
