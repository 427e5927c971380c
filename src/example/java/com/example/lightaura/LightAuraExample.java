/*
 * Runs the mod the way the client would: loadMod sets the side and posts construction and client
 * setup, joinWorld fills the one shared client with a level, player and game mode, and tick moves
 * game time on and posts an end-of-tick event on the game bus. The mod does its work in those
 * events, so it must be loaded before any tick, and light reads the outcome back from the level's
 * blocks. The tests build on these same helpers.
 */
package com.example.lightaura;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Plays the game's part, on the stand-in in stubs/: loads the mod, lets a player holding a torch
 * into a small level, runs two seconds of client ticks and prints the light blocks the mod placed.
 */
public final class LightAuraExample {
    private LightAuraExample() {
    }

    /**
     * Loads the mod as the game does: the distribution is set, the @Mod class constructed, the
     * @Mod.EventBusSubscriber class registered on the mod bus, then client setup posted.
     */
    static void loadMod(Dist dist) {
        // Set before the mod is constructed, so construction and setup see the chosen side; with
        // DEDICATED_SERVER the tests expect no lights and an unloaded config.
        FMLEnvironment.dist = dist;
        new DynamicLightingMod();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Forge registers a class's static event handlers this way, and it must happen before
        // setup is posted or they miss it.
        modBus.register(DynamicLightingConfig.class);
        modBus.post(new FMLClientSetupEvent());
    }

    /**
     * Lets a new player into the level, standing at the middle of block (0, 64, 0).
     */
    static LocalPlayer joinWorld(ClientLevel level) {
        LocalPlayer player = new LocalPlayer(level);
        // Half-block x and z floor to block (0, 64, 0), the feet block the tests check.
        player.setPos(0.5, 64, 0.5);
        Minecraft mc = Minecraft.m_91087_();
        // The client is one shared instance, so each join replaces the last level, player and game
        // mode; the new game mode starts not breaking a block.
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        mc.f_91072_ = new MultiPlayerGameMode();
        return player;
    }

    /**
     * One client tick: the game time moves on, then the end of the tick is posted.
     */
    static void tick(ClientLevel level) {
        level.advanceGameTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * The level of the light block at the position, 0 where there is none.
     */
    static int light(ClientLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(Blocks.f_152480_) ? state.getValue(LightBlock.f_153657_) : 0;
    }

    /**
     * Runs the example.
     */
    public static void main(String[] args) {
        loadMod(Dist.CLIENT);
        ClientLevel level = new ClientLevel();
        joinWorld(level).setMainHand(new ItemStack(Items.f_42000_));
        // Forty ticks are two seconds of play at the game's 20 ticks a second.
        for (int i = 0; i < 40; i++) {
            tick(level);
        }
        System.out.println("Player at (0, 64, 0) holding a torch, after 40 ticks:");
        for (int y = 62; y <= 67; y++) {
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (light(level, pos) > 0) {
                        System.out.println("  light block at " + pos + ", level " + light(level, pos));
                    }
                }
            }
        }
    }
}
