// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.item;

/** A count of one item. */
public class ItemStack {
    /** The stack in an empty slot. */
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;

    /**
     * A stack of one.
     */
    public ItemStack(Item item) {
        this(item, 1);
    }

    /**
     * A stack of the given count.
     */
    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Whether the stack holds nothing.
     */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /**
     * The item.
     */
    public Item m_41720_() {
        // Null for the empty stack here; the game gives air.
        return item;
    }

    /**
     * How many items the stack holds.
     */
    public int m_41613_() {
        return count;
    }

    /**
     * How many of this item fit in one stack.
     */
    public int m_41741_() {
        // Always 64; the game asks the item.
        return 64;
    }
}
