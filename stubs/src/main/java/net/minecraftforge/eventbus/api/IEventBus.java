// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Delivers posted events to the listeners of their type. */
public interface IEventBus {
    /**
     * Subscribes the @SubscribeEvent methods of an object, or the static ones of a class.
     */
    void register(Object target);

    /**
     * Subscribes one listener to the events of its parameter's type.
     */
    <T extends Event> void addListener(Consumer<T> listener);

    /**
     * Hands the event to each listener of its type or a supertype.
     */
    void post(Event event);
}
