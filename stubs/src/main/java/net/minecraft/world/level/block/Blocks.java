// Stand-in for the Minecraft 1.20.1 client (the game), which no registry serves; see README.
package net.minecraft.world.level.block;

/** The game's blocks that src/ names, each a distinct block; f_50016_ is air and f_152480_ the light block. */
public class Blocks {
    /**
     * Every block here but the light block is a plain Block with no properties; the game's blocks
     * carry settings such as hardness, sound and light emission.
     */
    public static final Block f_50016_ = new Block();
    public static final Block f_152480_ = new LightBlock();
    public static final Block f_152475_ = new Block();
    public static final Block f_152481_ = new Block();
    public static final Block f_152538_ = new Block();
    public static final Block f_152539_ = new Block();
    public static final Block f_152543_ = new Block();
    public static final Block f_50030_ = new Block();
    public static final Block f_50031_ = new Block();
    public static final Block f_50034_ = new Block();
    public static final Block f_50035_ = new Block();
    public static final Block f_50037_ = new Block();
    public static final Block f_50038_ = new Block();
    public static final Block f_50071_ = new Block();
    public static final Block f_50092_ = new Block();
    public static final Block f_50093_ = new Block();
    public static final Block f_50111_ = new Block();
    public static final Block f_50112_ = new Block();
    public static final Block f_50113_ = new Block();
    public static final Block f_50114_ = new Block();
    public static final Block f_50115_ = new Block();
    public static final Block f_50116_ = new Block();
    public static final Block f_50117_ = new Block();
    public static final Block f_50118_ = new Block();
    public static final Block f_50119_ = new Block();
    public static final Block f_50120_ = new Block();
    public static final Block f_50121_ = new Block();
    public static final Block f_50125_ = new Block();
    public static final Block f_50127_ = new Block();
    public static final Block f_50130_ = new Block();
    public static final Block f_50156_ = new Block();
    public static final Block f_50195_ = new Block();
    public static final Block f_50249_ = new Block();
    public static final Block f_50250_ = new Block();
    public static final Block f_50285_ = new Block();
    public static final Block f_50359_ = new Block();
    public static final Block f_50360_ = new Block();
    public static final Block f_50440_ = new Block();
    public static final Block f_50444_ = new Block();
    public static final Block f_50493_ = new Block();
    public static final Block f_50570_ = new Block();
    public static final Block f_50571_ = new Block();
    public static final Block f_50575_ = new Block();
    public static final Block f_50576_ = new Block();
    public static final Block f_50599_ = new Block();
    public static final Block f_50685_ = new Block();
}
