// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

/** Things of one kind by name. */
public interface IForgeRegistry<V> {
    /**
     * The thing of that name, or null when none is registered under it.
     */
    V getValue(ResourceLocation name);

    /**
     * Registers a thing under a name such as "mod:thing".
     */
    void register(String name, V value);
}
