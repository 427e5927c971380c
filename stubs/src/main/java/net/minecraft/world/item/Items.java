// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.item;

/** The game's items that src/ names, each a distinct item. */
public class Items {
    /**
     * Plain items with no settings here; the game's items carry their own, such as stack size.
     */
    public static final Item f_151056_ = new Item();
    public static final Item f_151079_ = new Item();
    public static final Item f_220220_ = new Item();
    public static final Item f_220221_ = new Item();
    public static final Item f_220222_ = new Item();
    public static final Item f_41852_ = new Item();
    public static final Item f_41978_ = new Item();
    public static final Item f_42000_ = new Item();
    public static final Item f_42001_ = new Item();
    public static final Item f_42053_ = new Item();
    public static final Item f_42054_ = new Item();
    public static final Item f_42055_ = new Item();
    public static final Item f_42251_ = new Item();
    public static final Item f_42258_ = new Item();
    public static final Item f_42448_ = new Item();
    public static final Item f_42585_ = new Item();
    public static final Item f_42778_ = new Item();
    public static final Item f_42779_ = new Item();
    public static final Item f_42783_ = new Item();
}
