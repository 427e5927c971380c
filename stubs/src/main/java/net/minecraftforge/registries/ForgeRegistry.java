// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A registry kept in a map. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new HashMap<>();

    @Override
    public V getValue(ResourceLocation name) {
        return entries.get(name);
    }

    @Override
    public void register(String name, V value) {
        ResourceLocation key = ResourceLocation.m_135820_(name);
        if (key == null) {
            throw new IllegalArgumentException("Not a resource location: " + name);
        }
        // Forge refuses new entries once the registry is frozen; nothing freezes here.
        entries.put(key, value);
    }
}
