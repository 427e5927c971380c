package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job of the mod, run as the game runs it: loaded through {@link LightAuraExample}, then
 * client ticks, pickups and logouts posted on the game's bus, checked by the blocks in the level.
 */
class DynamicLightingModTest {
    private static final ItemStack TORCH = new ItemStack(Items.f_42000_); // level 14
    private static final BlockPos FEET = new BlockPos(0, 64, 0);
    private static final BlockPos HEAD = new BlockPos(0, 65, 0);

    private ClientLevel level;
    private LocalPlayer player;

    /**
     * The buses, the config and the client are static, as in the game: each test starts a fresh
     * game, in a world that has run long enough that no digging window from time 0 is open.
     */
    @BeforeEach
    void startFreshGame() {
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        ((EventBus) FMLJavaModLoadingContext.get().getModEventBus()).clear();
        DynamicLightingConfig.CLIENT_CONFIG.unload();
        level = newLevel();
        player = LightAuraExample.joinWorld(level);
    }

    private static ClientLevel newLevel() {
        ClientLevel level = new ClientLevel();
        for (int i = 0; i < 100; i++) {
            level.advanceGameTime();
        }
        return level;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            LightAuraExample.tick(level);
        }
    }

    /** The level of the light block at the position, 0 where there is none. */
    private int light(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(Blocks.f_152480_) ? state.getValue(LightBlock.f_153657_) : 0;
    }

    private ItemEntity drop(ItemStack stack, double x) {
        ItemEntity item = new ItemEntity(level, x, 64, 0.5, stack);
        level.addEntity(item);
        return item;
    }

    @Test
    void startOnClientLightsTheFeetOfAPlayerHoldingALightItem() {
        LightAuraExample.loadMod(Dist.CLIENT);
        player.setMainHand(TORCH);
        tick(2);
        assertEquals(14, light(FEET));
    }

    @Test
    void droppedItemLightingSwitch() {
        LightAuraExample.loadMod(Dist.CLIENT);
        DynamicLightingConfig.ENABLE_DROPPED_ITEM_LIGHTING.set(false);
        drop(TORCH, 3.5);
        tick(8);
        assertEquals(0, light(new BlockPos(3, 64, 0)));

        DynamicLightingConfig.ENABLE_DROPPED_ITEM_LIGHTING.set(true);
        tick(4);
        assertEquals(14, light(new BlockPos(3, 64, 0)));
    }
}
