/*
 * Checks the mod from the outside: each test loads it, changes the player, items or config, runs
 * some client ticks and then reads the light blocks at fixed positions. The helpers wrap
 * LightAuraExample, and level and player are rebuilt before every test because the client, the
 * buses and the config are global and would otherwise carry one test's state into the next. The
 * tick counts hold the timings the mod must keep, chiefly a placement within two ticks and a fade
 * of ten ticks from the last placement.
 */
package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job of the mod, run as the game runs it: loaded through {@link LightAuraExample}, then
 * client ticks, pickups and logouts posted on the game's bus, checked by the blocks in the level.
 */
class DynamicLightingModTest {
    private static final ItemStack TORCH = new ItemStack(Items.f_42000_); // level 14
    /**
     * The block the player's feet are in after joinWorld puts them at (0.5, 64, 0.5); HEAD is the
     * block above it.
     */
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
        // The buses were emptied so handlers from an earlier test don't run twice; the config is
        // unloaded too, so its values can't be read until a test loads the mod.
        DynamicLightingConfig.CLIENT_CONFIG.unload();
        level = newLevel();
        player = LightAuraExample.joinWorld(level);
    }

    private static ClientLevel newLevel() {
        ClientLevel level = new ClientLevel();
        // These hundred ticks are advanced without posting tick events, so the mod sees none of
        // them.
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

    private int light(BlockPos pos) {
        return LightAuraExample.light(level, pos);
    }

    private ItemEntity drop(ItemStack stack, double x) {
        // The item lies in block (floor(x), 64, 0), since z 0.5 floors to 0.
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
    void startOnDedicatedServerRegistersNothing() {
        LightAuraExample.loadMod(Dist.DEDICATED_SERVER);
        player.setMainHand(TORCH);
        tick(4);
        assertEquals(0, light(FEET));
        assertEquals(0, light(HEAD));
        assertThrows(IllegalStateException.class, DynamicLightingConfig.UPDATE_FREQUENCY::get);
    }

    @Test
    void heldLightFollowsThePlayer() {
        LightAuraExample.loadMod(Dist.CLIENT);
        player.setMainHand(TORCH);
        tick(2);
        assertEquals(14, light(FEET));
        assertEquals(14, light(HEAD));

        player.setPos(3.5, 64, 0.5);
        tick(2);
        assertEquals(14, light(new BlockPos(3, 64, 0)));
        assertEquals(14, light(new BlockPos(3, 65, 0)));
        // Ten more ticks, twelve since the move, let the old spot finish its fade.
        tick(10);
        assertEquals(0, light(FEET));
        assertEquals(0, light(HEAD));

        player.setMainHand(ItemStack.EMPTY);
        tick(12);
        assertEquals(0, light(new BlockPos(3, 64, 0)));
        assertEquals(0, light(new BlockPos(3, 65, 0)));
    }

    @Test
    void offhandArmourAndDiggingLights() {
        LightAuraExample.loadMod(Dist.CLIENT);
        BlockPos below = new BlockPos(0, 63, 0);
        BlockPos front = new BlockPos(0, 64, 1); // the player looks along +z
        // Slot 3 is the head slot; a worn light lights feet and head as a held one does.
        player.setArmor(3, TORCH);
        tick(2);
        assertEquals(14, light(FEET));
        assertEquals(14, light(HEAD));

        player.setArmor(3, ItemStack.EMPTY);
        player.setOffhand(TORCH);
        // Breaking a block with an offhand light adds the block below and the block in front.
        Minecraft.m_91087_().f_91072_.setDestroying(true);
        tick(2);
        assertEquals(List.of(14, 14, 14, 14), List.of(light(FEET), light(HEAD), light(below), light(front)));

        DynamicLightingConfig.ENHANCED_OFFHAND_LIGHTING.set(false);
        // With the switch off, the dig lights fade over these twelve ticks while the offhand still
        // lights feet and head.
        tick(12);
        assertEquals(List.of(14, 14, 0, 0), List.of(light(FEET), light(HEAD), light(below), light(front)));

        // A main-hand light brings them back, so the switch does not apply to the main hand.
        player.setMainHand(TORCH);
        tick(2);
        assertEquals(14, light(below));
        assertEquals(14, light(front));
    }

    @Test
    void plantsAreNeverReplaced() {
        LightAuraExample.loadMod(Dist.CLIENT);
        BlockState grass = Blocks.f_50034_.m_49966_();
        BlockPos beside = new BlockPos(1, 64, 0);
        level.m_7731_(FEET, grass, 3);
        level.m_7731_(beside, grass, 3);
        player.setMainHand(TORCH);
        tick(2);
        assertEquals(grass, level.m_8055_(FEET));
        assertEquals(grass, level.m_8055_(beside));
        // The feet block is still checked by the light engine even though no light block goes
        // there.
        assertTrue(level.m_5518_().wasChecked(FEET));
        assertEquals(14, light(HEAD));
        // The light moves to a free block beside the feet; +x holds grass, so -x gets it.
        assertEquals(14, light(new BlockPos(-1, 64, 0)));

        player.setMainHand(ItemStack.EMPTY);
        tick(12);
        assertEquals(grass, level.m_8055_(FEET));
        assertEquals(grass, level.m_8055_(beside));
        assertEquals(0, light(new BlockPos(-1, 64, 0)));
    }

    @Test
    void climbingLightsAboveTheHeadAndClearsBelowAtOnce() {
        LightAuraExample.loadMod(Dist.CLIENT);
        player.setMainHand(TORCH);
        tick(2);
        // Climbing one block puts the feet at y 65 and the head at 66, so the light shows at 67,
        // above the head.
        player.setPos(0.5, 65, 0.5);
        tick(2);
        assertEquals(14, light(new BlockPos(0, 67, 0)));
        tick(2); // far less than a fade
        assertEquals(0, light(FEET));
    }

    @Test
    void droppedItemLightFollowsTheItem() {
        LightAuraExample.loadMod(Dist.CLIENT);
        DynamicLightingConfig.DROPPED_ITEM_LIGHT_MULTIPLIER.set(0.1);
        ItemEntity item = drop(new ItemStack(Items.f_41978_), 3.5); // level 7, times 0.1, at least 1
        tick(4);
        assertEquals(1, light(new BlockPos(3, 64, 0)));

        item.setPos(5.5, 64, 0.5);
        // Four ticks, well under the ten-tick fade, clear the spot the item left.
        tick(4);
        assertEquals(0, light(new BlockPos(3, 64, 0)));
        assertEquals(1, light(new BlockPos(5, 64, 0)));

        item.remove();
        tick(4);
        assertEquals(0, light(new BlockPos(5, 64, 0)));
    }

    @Test
    void droppedItemLightingSwitch() {
        LightAuraExample.loadMod(Dist.CLIENT);
        DynamicLightingConfig.ENABLE_DROPPED_ITEM_LIGHTING.set(false);
        drop(TORCH, 3.5);
        tick(8);
        assertEquals(0, light(new BlockPos(3, 64, 0)));

        DynamicLightingConfig.ENABLE_DROPPED_ITEM_LIGHTING.set(true);
        // The switch is read again on later ticks, so turning it on lights the item within four.
        tick(4);
        assertEquals(14, light(new BlockPos(3, 64, 0)));
    }

    @Test
    void pickupRemovesTheLightInTheSameCall() {
        LightAuraExample.loadMod(Dist.CLIENT);
        ItemEntity item = drop(TORCH, 3.5);
        tick(4);
        assertEquals(14, light(new BlockPos(3, 64, 0)));
        item.remove(); // the client takes a picked-up item out of its level
        // Checked with no tick in between: the light goes during the leave event that remove
        // posts.
        assertEquals(0, light(new BlockPos(3, 64, 0)));
    }

    @Test
    void configIsReadOnTheNextTick() {
        LightAuraExample.loadMod(Dist.CLIENT);
        Item orb = new Item();
        // Registered under a name the config entry can refer to; that entry gives it level 9.
        ForgeRegistries.ITEMS.register("testmod:glow_orb", orb);
        DynamicLightingConfig.LIGHT_ITEMS.set(List.of("testmod:glow_orb=9"));
        player.setMainHand(new ItemStack(orb));
        tick(2);
        assertEquals(9, light(FEET));

        // With smooth transitions off, the light goes within two ticks instead of fading for ten.
        DynamicLightingConfig.ENABLE_SMOOTH_TRANSITIONS.set(false);
        player.setMainHand(ItemStack.EMPTY);
        tick(2);
        assertEquals(0, light(FEET));
    }

    @Test
    void logoutResetsSoTheNextWorldIsLit() {
        LightAuraExample.loadMod(Dist.CLIENT);
        player.setMainHand(TORCH);
        tick(2);
        // Nothing the mod kept from the old world may stop the new one, joined at the same
        // position, from being lit.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());

        level = newLevel();
        LightAuraExample.joinWorld(level).setMainHand(TORCH);
        tick(2);
        assertEquals(14, light(FEET));
        assertEquals(14, light(HEAD));
    }

    @Test
    void lightItemsFromConfig() {
        LightAuraExample.loadMod(Dist.CLIENT);
        Item ember = new Item();
        Item glow = new Item();
        ForgeRegistries.ITEMS.register("testmod:ember", ember);
        ForgeRegistries.ITEMS.register("testmod:glow", glow);
        // The later valid ember=5 replaces ember=3; glow=7=9 yields 7 and glow=abc does not
        // replace it; the unknown item and the malformed name add no entry.
        DynamicLightingConfig.LIGHT_ITEMS.set(List.of("testmod:ember=3", "testmod:glow=7=9", "testmod:ember=", "testmod:glow=abc",
                "testmod:unknown=4", "Not A Name=4", "testmod:ember=5"));
        assertEquals(Map.of(ember, 5, glow, 7), DynamicLightingConfig.getLightItemsFromConfig());
    }

    @Test
    void fadingKeepsTheBlockUntilTheEndThenRestoresWhatStoodThere() {
        LightAuraExample.loadMod(Dist.CLIENT);
        // A light block of level 5 already stands at the head block, so the end of the fade must
        // put it back.
        level.m_7731_(HEAD, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 5), 3);
        player.setMainHand(TORCH);
        tick(2);
        assertEquals(14, light(HEAD));

        player.setMainHand(ItemStack.EMPTY);
        tick(8); // the fade takes 10 ticks from the last placement
        // Eight ticks into the ten, the light still stands; two more end the fade.
        assertTrue(light(FEET) > 0);
        tick(2);
        assertEquals(0, light(FEET));
        assertEquals(5, light(HEAD));
    }

    @Test
    void maxTrackedEntitiesLimitsDroppedLights() {
        LightAuraExample.loadMod(Dist.CLIENT);
        DynamicLightingConfig.MAX_TRACKED_ENTITIES.set(10);
        // Twelve torches at x 2 to 13; with the limit at 10, exactly ten of the twelve blocks must
        // light.
        for (int x = 2; x < 14; x++) {
            drop(TORCH, x + 0.5);
        }
        tick(8);
        int lit = 0;
        for (int x = 2; x < 14; x++) {
            lit += light(new BlockPos(x, 64, 0)) > 0 ? 1 : 0;
        }
        assertEquals(10, lit);
    }

    @Test
    void offIntervalTicksChangeNothing() {
        LightAuraExample.loadMod(Dist.CLIENT);
        DynamicLightingConfig.UPDATE_FREQUENCY.set(4);
        player.setMainHand(TORCH);
        // Game time starts at 100, so these four ticks reach 104; the three after the move reach
        // 107 and change nothing, and the tick to 108 moves the light.
        tick(4);
        player.setPos(3.5, 64, 0.5);
        tick(3);
        assertEquals(14, light(FEET));
        assertEquals(0, light(new BlockPos(3, 64, 0)));
        tick(1);
        assertEquals(14, light(new BlockPos(3, 64, 0)));
    }
}
