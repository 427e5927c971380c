/*
 * Builds a Forge client config spec in a static initializer, with top-level timing and light
 * values, three push/pop sections for player, dropped-item and performance settings, and a
 * top-level custom item list. Each setting is exposed as a public static handle that other code
 * reads with get(). getLightItemsFromConfig turns the item list into an item-to-level map on
 * demand, dropping entries that fail to parse or resolve. The load and reload handlers are
 * registered on the mod bus, but their bodies are empty.
 */
package com.example.lightaura;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Subscribing on the MOD bus is what lets the ModConfigEvent handlers below receive config loading
 * and reloading events.
 */
@Mod.EventBusSubscriber(modid = DynamicLightingMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DynamicLightingConfig {
    /**
     * Used only inside the static block; the push and pop calls on it decide which section each
     * value that follows is defined in.
     */
    private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    
    /**
     * These handles are assigned exactly once, in the static block, before CLIENT_CONFIG is built
     * from the same builder.
     */
    public static ForgeConfigSpec.IntValue UPDATE_FREQUENCY;
    public static ForgeConfigSpec.IntValue DEFAULT_LIGHT_LEVEL;
    public static ForgeConfigSpec.IntValue CLEANUP_DELAY;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LIGHT_ITEMS;
    public static ForgeConfigSpec.BooleanValue ENABLE_PLAYER_LIGHTING_OFFSETS;
    public static ForgeConfigSpec.IntValue PERSISTENT_LIGHT_DURATION_MULTIPLIER;
    public static ForgeConfigSpec.BooleanValue ENABLE_SMOOTH_TRANSITIONS;
    public static ForgeConfigSpec.BooleanValue ENHANCED_OFFHAND_LIGHTING;
    public static ForgeConfigSpec.BooleanValue ENABLE_DROPPED_ITEM_LIGHTING;
    public static ForgeConfigSpec.IntValue DROPPED_ITEM_SCAN_RADIUS;
    public static ForgeConfigSpec.DoubleValue DROPPED_ITEM_LIGHT_MULTIPLIER;
    public static ForgeConfigSpec.IntValue MAX_TRACKED_ENTITIES;
    public static ForgeConfigSpec.BooleanValue OPTIMIZE_LIGHT_UPDATES;
    public static ForgeConfigSpec.IntValue LIGHT_UPDATE_DISTANCE_CHECK;
    
    /**
     * Assigned only after every value has been defined, so the built spec holds all of them.
     */
    public static final ForgeConfigSpec CLIENT_CONFIG;
    
    static {
        CLIENT_BUILDER.comment("Dynamic Lighting Mod Configuration");
        
        UPDATE_FREQUENCY = CLIENT_BUILDER
                .comment("How often to update dynamic lighting in ticks (1-20, lower = more frequent)")
                .defineInRange("updateFrequency", 2, 1, 20);
        
        DEFAULT_LIGHT_LEVEL = CLIENT_BUILDER
                .comment("Default light level for items not specifically defined")
                .defineInRange("defaultLightLevel", 14, 1, 15);
        
        CLEANUP_DELAY = CLIENT_BUILDER
                .comment("How long light persists after the source is removed (in ticks)")
                .defineInRange("cleanupDelay", 5, 1, 100);
        
        // Player lighting settings
        CLIENT_BUILDER.push("playerLighting");
        
        ENABLE_PLAYER_LIGHTING_OFFSETS = CLIENT_BUILDER
                .comment("Enable placing light at both player's feet and head for more consistent lighting")
                .define("enablePlayerLightingOffsets", true);
        
        PERSISTENT_LIGHT_DURATION_MULTIPLIER = CLIENT_BUILDER
                .comment("Multiplier for how long player lights persist (higher values make light stay longer)")
                .defineInRange("persistentLightDurationMultiplier", 2, 1, 10);
        
        ENABLE_SMOOTH_TRANSITIONS = CLIENT_BUILDER
                .comment("Enable smooth transitions between different light levels")
                .define("enableSmoothTransitions", true);
        
        ENHANCED_OFFHAND_LIGHTING = CLIENT_BUILDER
                .comment("Enable enhanced lighting for offhand items to prevent light from turning off during actions")
                .define("enhancedOffhandLighting", true);
        
        CLIENT_BUILDER.pop();
        
        // Dropped item lighting settings
        CLIENT_BUILDER.push("droppedItemLighting");
        
        ENABLE_DROPPED_ITEM_LIGHTING = CLIENT_BUILDER
                .comment("Enable dynamic lighting for dropped items")
                .define("enableDroppedItemLighting", true);
        
        DROPPED_ITEM_SCAN_RADIUS = CLIENT_BUILDER
                .comment("Radius around player to scan for dropped items that emit light (in blocks)")
                .defineInRange("droppedItemScanRadius", 16, 4, 64);
        
        // The 0.1 to 1.0 range means this multiplier can dim dropped items but never brighten
        // them; the default of 1.0 keeps held brightness.
        DROPPED_ITEM_LIGHT_MULTIPLIER = CLIENT_BUILDER
                .comment("Multiplier for light level of dropped items (0.5 = half as bright as when held)")
                .defineInRange("droppedItemLightMultiplier", 1.0, 0.1, 1.0);
        
        MAX_TRACKED_ENTITIES = CLIENT_BUILDER
                .comment("Maximum number of entities that can emit light at once (to prevent performance issues)")
                .defineInRange("maxTrackedEntities", 50, 10, 200);
        
        CLIENT_BUILDER.pop();
        
        // Performance settings
        CLIENT_BUILDER.push("performance");
        
        OPTIMIZE_LIGHT_UPDATES = CLIENT_BUILDER
                .comment("Enable optimized light updates to reduce performance impact")
                .define("optimizeLightUpdates", true);
        
        LIGHT_UPDATE_DISTANCE_CHECK = CLIENT_BUILDER
                .comment("Only update lights within this distance from the player (in blocks)")
                .defineInRange("lightUpdateDistanceCheck", 32, 8, 128);
        
        CLIENT_BUILDER.pop();
        
        // Defined after the last pop, so lightItems sits at the top level rather than inside
        // performance. The validator only accepts strings that contain '=', so "minecraft:torch"
        // is rejected, while "minecraft:torch=bright" passes here and is dropped later when
        // parsing fails.
        LIGHT_ITEMS = CLIENT_BUILDER
                .comment("Custom items and their light levels (format: 'modid:item_name=level')")
                .defineList("lightItems", 
                    new ArrayList<>(), 
                    entry -> entry instanceof String && ((String)entry).contains("="));
        
        CLIENT_CONFIG = CLIENT_BUILDER.build();
    }
    
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading configEvent) {
    }
    
    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading configEvent) {
    }
    
    /**
     * Builds a new map on every call. For example, "minecraft:torch=14" splits into
     * "minecraft:torch" and "14", so the resolved item maps to 14. Levels are not range-checked
     * here, so "x:y=20" keeps 20.
     */
    public static Map<Item, Integer> getLightItemsFromConfig() {
        Map<Item, Integer> result = new HashMap<>();
        
        for (String entry : LIGHT_ITEMS.get()) {
            try {
                // With "a:b=5=6" the third part is ignored and 5 is used. With "a:b=" split drops
                // the trailing empty string, leaving one part, so parts[1] throws and the catch
                // below skips the entry.
                String[] parts = entry.split("=");
                String itemName = parts[0];
                // A level such as "high" throws NumberFormatException, which the catch below
                // absorbs.
                int lightLevel = Integer.parseInt(parts[1]);
                
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(itemName));
                // Names the registry cannot resolve are left out. The item registry answers them
                // with its default, air, rather than null.
                if (item != null && item != Items.f_41852_) {
                    // When the same item is listed twice, put keeps the level from the later
                    // entry.
                    result.put(item, lightLevel);
                }
            } catch (Exception e) {
                // Malformed entries are skipped
            }
        }
        
        // An empty or wholly invalid list gives an empty map, not null.
        return result;
    }
}
