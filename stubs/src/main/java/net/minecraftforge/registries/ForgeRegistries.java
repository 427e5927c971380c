// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

/** The game's registries. */
public class ForgeRegistries {
    /** Every item, the game's and other mods'. */
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
}
