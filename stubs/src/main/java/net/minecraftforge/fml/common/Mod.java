// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the class the loader constructs to start a mod. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id. */
    String value();

    /** Marks a class whose static @SubscribeEvent methods the loader registers on a bus. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        /** The mod the class belongs to. */
        String modid();

        /** The bus to register on. */
        Bus bus();

        /** The game's bus or the mod's own. */
        enum Bus {
            /**
             * Forge makes this the default of bus; here bus must always be given.
             */
            FORGE,
            MOD
        }
    }
}
