// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** What the loader knows of the running program; the host sets it. */
public class FMLEnvironment {
    /** The running distribution. */
    public static Dist dist = Dist.CLIENT;
}
