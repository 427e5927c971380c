// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/** An owner with values for its properties; equal by owner and values. */
public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;

    /**
     * Creates the state of the owner with the given values.
     */
    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    /**
     * Makes the state of the same owner with other values.
     */
    protected abstract S create(Map<Property<?>, Comparable<?>> values);

    /**
     * This state with one property set; the property must be one of the owner's and allow the value.
     */
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.allows(value)) {
            throw new IllegalArgumentException("Cannot set " + property + " to " + value + " on " + this);
        }
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        // Builds a new state on every call; the game hands back one of a fixed set of shared
        // states, so there two equal states are always the same object and compare by identity.
        return create(changed);
    }

    /**
     * Host side: reads back the value of one of the owner's properties.
     */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException(property + " is not a property of " + this);
        }
        return (T) values.get(property);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StateHolder<?, ?> s && s.owner == owner && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(owner) + values.hashCode();
    }
}
