// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.item;

/** A kind of item; each instance is a different item, and each stacks up to 64. */
public class Item {
}
