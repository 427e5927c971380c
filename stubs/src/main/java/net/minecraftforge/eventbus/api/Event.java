// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.eventbus.api;

/** Something posted on an event bus. */
public class Event {
}
