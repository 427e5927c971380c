package com.example.lightaura;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Dynamic lighting mod that adds functionality for:
 * - Player-based dynamic lighting
 * - Offhand item lighting
 * - Dropped item lighting
 * 
 * This mod continuously monitors the environment and places/removes light blocks
 * dynamically based on entity positions and inventory items.
 */
@Mod(DynamicLightingMod.MOD_ID)
public class DynamicLightingMod {
    // Configuration constants
    public static final String MOD_ID = "lightaura";
    private static final Logger LOGGER = LogManager.getLogger();
    private static final int MAX_LIGHT_LEVEL = 15; // Minecraft's maximum light level
    
    /**
     * Main mod constructor - sets up client-side event handlers during FML client setup phase
     */
    public DynamicLightingMod() {
        // This code only runs on the physical client, not on dedicated servers
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The listener is registered only on the client distribution, so the handler and its
            // light logic never exist on a dedicated server.
            FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
            ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, DynamicLightingConfig.CLIENT_CONFIG);
        }
    }

    /**
     * Initializes the client-side event handler
     * @param event The client setup event
     */
    private void clientSetup(final FMLClientSetupEvent event) {
        // Register our client event handler which will be called to place/remove lights
        MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
        LOGGER.info("Dynamic Lighting (client) initialized for 1.20.1");
    }

    /**
     * Client-side tick handler that manages all dynamic lighting logic.
     * Tracks entities, players, and inventory items to place/remove light blocks.
     */
    @OnlyIn(Dist.CLIENT)
    private static class ClientEventHandler {
        // Map of all currently active light sources in the world
        private final Map<BlockPos, LightSource> activeLights = new HashMap<>();
        
        // Map of entities to their associated light positions
        private final Map<Entity, BlockPos> entityLights = new HashMap<>();
        
        // Set of positions that need to be updated in the world
        private final Set<BlockPos> pendingUpdates = new HashSet<>();
        
        // Set to track player's light positions
        private final Set<BlockPos> playerLightPositions = new HashSet<>();
        
        // Map for storing transitions between light levels (for smooth fade in/out)
        private final Map<BlockPos, Integer> transitioningLights = new HashMap<>();
        
        // Map of original block states before we placed lights (for restoring original blocks)
        private final Map<BlockPos, BlockState> originalBlockStates = new HashMap<>();

        // Set to track positions with existing plant blocks that must not be replaced by light blocks
        private final Set<BlockPos> preservedPlantPositions = new HashSet<>();

        // Special tracking for tall grass lighting - holding track of specific positions
        private final Set<BlockPos> tallGrassLightPositions = new HashSet<>();

        // Tracking of entities that were just picked up
        private final Set<Entity> pendingPickupEntities = new HashSet<>();

        // Track last player position to detect movement
        private BlockPos lastPlayerPos;
        private BlockPos lastPlayerHeadPos;
        
        // Player light levels calculated from their inventory
        private int playerLightLevel = 0;
        private int mainHandLightLevel = 0;
        private int offHandLightLevel = 0;

        // Track if player was flagged as digging for better lighting persistence
        private boolean isPlayerDigging = false;
        private long lastDiggingTime = 0;

        // Track player's offhand light positions separately
        private final Set<BlockPos> offhandLightPositions = new HashSet<>();
        private final Set<BlockPos> mainhandLightPositions = new HashSet<>();

        // Special tracking for elevation changes
        private boolean isAscending = false; // Track if player was ascending
        private long lastVerticalMoveTime = 0; // Track when player last moved vertically
        private int verticalMoveCooldown = 0; // Cooldown counter for vertical movement

        // Configuration values - loaded from game config
        private int updateInterval = 1;          // How often to check for updates (ticks)
        private int cleanupDelay = 3;            // How long to wait before removing lights (ticks)
        private int scanRadius = 16;             // Radius to scan for dropped items
        private int transitionLightDuration = 5; // How long light transitions take (ticks)
        private int maxTrackedEntities = 50;     // Maximum number of dropped items to track
        private int lightUpdateDistance = 32;    // Distance threshold for updates
        private boolean enableSmoothTransitions = true; // Whether to use smooth light transitions
        private boolean enhancedOffhandLighting = true; // Whether offhand lighting is enhanced
        private boolean enhancedMainhandLighting = true; // Whether mainhand lighting is enhanced
        private boolean optimizeLightUpdates = true;    // Whether to optimize light updates
        private boolean enablePlayerLightingOffsets = true; // Whether to add head-level offsets for player lighting
        private double droppedItemLightMultiplier = 1.0; // Light level multiplier for dropped items

        /**
         * Represents a single light source in the world
         */
        private static class LightSource {
            /**
             * This is the fade starting point in processTransitioningLights and the value
             * placeLight compares brightness against.
             */
            final int lightLevel;           // Current light level (0-15)
            /**
             * This is set from level.m_46467_() at placement, or kept from the record it replaces
             * while a fade to the same level runs. cleanupLights and processTransitioningLights
             * measure age from it.
             */
            final long lastUpdate;          // When this light was last updated
            final boolean isPlayerLight;    // Whether this is from player inventory
            final Entity trackedEntity;     // The entity this light is attached to (if any)
            final boolean isOffhandLight;   // Whether this is from offhand item
            final boolean isMainhandLight;  // Whether this is from mainhand item
            /**
             * This is the only mutable field. removeLight and cleanupLights clear it when a light
             * starts fading out, and cleanupLights then treats the record as expired.
             */
            boolean isActive = true;        // Whether this light is still active/valid

            /**
             * Creates a new light source
             * @param lightLevel Light level (0-15)
             * @param lastUpdate Game time of last update
             * @param isPlayerLight Whether from player inventory
             * @param trackedEntity Entity this is attached to (if any)
             */
            LightSource(int lightLevel, long lastUpdate, boolean isPlayerLight, Entity trackedEntity) {
                // The shorter constructors default both hand flags to false.
                this(lightLevel, lastUpdate, isPlayerLight, trackedEntity, false, false);
            }

            /**
             * Creates a new light source with offhand flag
             * @param lightLevel Light level (0-15)
             * @param lastUpdate Game time of last update
             * @param isPlayerLight Whether from player inventory
             * @param trackedEntity Entity this is attached to (if any)
             * @param isOffhandLight Whether from offhand item
             */
            LightSource(int lightLevel, long lastUpdate, boolean isPlayerLight, Entity trackedEntity, boolean isOffhandLight) {
                this(lightLevel, lastUpdate, isPlayerLight, trackedEntity, isOffhandLight, false);
            }

            /**
             * Creates a new light source with both hand flags
             * @param lightLevel Light level (0-15)
             * @param lastUpdate Game time of last update
             * @param isPlayerLight Whether from player inventory
             * @param trackedEntity Entity this is attached to (if any)
             * @param isOffhandLight Whether from offhand item
             * @param isMainhandLight Whether from mainhand item
             */
            LightSource(int lightLevel, long lastUpdate, boolean isPlayerLight, Entity trackedEntity, boolean isOffhandLight, boolean isMainhandLight) {
                // Levels outside 0–15 are clamped, so 20 becomes 15 and -3 becomes 0.
                this.lightLevel = Math.max(0, Math.min(MAX_LIGHT_LEVEL, lightLevel));
                this.lastUpdate = lastUpdate;
                this.isPlayerLight = isPlayerLight;
                this.trackedEntity = trackedEntity;
                this.isOffhandLight = isOffhandLight;
                this.isMainhandLight = isMainhandLight;
            }
        }

        // Special tracking of dropped items waiting to be picked up
        // This set exists to ensure that when a player picks up an item,
        // we properly clean up its light source. By tracking items that are being
        // picked up, we can immediately remove their light source as soon as the
        // pickup event fires.

        /**
         * Called when the player logs out - clean up all lights
         */
        @SubscribeEvent
        public void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
            // Clean up all lights when player disconnects
            cleanupAllLights();
        }
        
        /**
         * Event handler for item pickup - IMMEDIATE light removal
         * Forge's pickup events fire only on the server, so this listens for the picked-up item
         * leaving the client level, which also happens when it despawns or unloads.
         */
        @SubscribeEvent
        public void onItemPickup(EntityLeaveLevelEvent event) {
            // Only process events on the client
            if (!event.getEntity().m_9236_().f_46443_) {
                // This returns when the entity's level has f_46443_ false. setLightBlock and
                // applyLightUpdates check the same flag before touching the world.
                return;
            }
            
            // Get the item entity being picked up
            Entity itemEntity = event.getEntity();
            
            // If this is one of our tracked lights, remove it immediately
            if (entityLights.containsKey(itemEntity)) {
                // Add to pending pickups. Only entities with a light are added, so the others,
                // which leave the level too, never pile up in pendingPickupEntities.
                pendingPickupEntities.add(itemEntity);
                
                // The removal is forced so the block goes at once without a fade. The entity stays
                // in pendingPickupEntities, so placeLight and cleanupLights skip it until the next
                // dropped-item pass clears that set.
                BlockPos lightPos = entityLights.get(itemEntity);
                
                // This is what ensures instant light removal when items are picked up.
                // Without this code, items would continue to emit light until the next update cycle.
                
                // Remove the light block from the world immediately
                removeLight(itemEntity.m_9236_(), lightPos, true);
                
                // Remove entity from tracking immediately
                entityLights.remove(itemEntity);
            }
        }
        
        /**
         * Clean up all lighting effects and reset state
         */
        private void cleanupAllLights() {
            // Only tracking state is reset. No block in the world is changed or restored here.
            activeLights.clear();
            entityLights.clear();
            pendingUpdates.clear();
            playerLightPositions.clear();
            offhandLightPositions.clear();
            mainhandLightPositions.clear();
            transitioningLights.clear();
            originalBlockStates.clear();
            preservedPlantPositions.clear(); // Clear our tracked plant positions
            tallGrassLightPositions.clear(); // Clear our tracked tall grass positions
            pendingPickupEntities.clear();
            // With lastPlayerPos null, the next tick treats the player as not moving vertically.
            lastPlayerPos = null;
            lastPlayerHeadPos = null;
            isPlayerDigging = false;
            lastDiggingTime = 0;
            isAscending = false;
            lastVerticalMoveTime = 0;
            verticalMoveCooldown = 0;
        }
        
        // Mapping of items to their light levels
        private static Map<Item, Integer> LIGHT_ITEMS = new HashMap<>();
        
        // Static initializer to set up our light items
        static {
            // Initialize with common light-emitting items
            LIGHT_ITEMS.put(Items.f_42000_, 14);
            LIGHT_ITEMS.put(Items.f_42053_, 10);
            LIGHT_ITEMS.put(Items.f_42778_, 15);
            LIGHT_ITEMS.put(Items.f_42779_, 10);
            LIGHT_ITEMS.put(Items.f_42054_, 15);
            LIGHT_ITEMS.put(Items.f_42251_, 15);
            LIGHT_ITEMS.put(Items.f_42055_, 15);
            LIGHT_ITEMS.put(Items.f_42448_, 15);
            LIGHT_ITEMS.put(Items.f_151079_, 8);
            LIGHT_ITEMS.put(Items.f_151056_, 10);
            LIGHT_ITEMS.put(Items.f_42585_, 10);
            LIGHT_ITEMS.put(Items.f_42258_, 13);
            LIGHT_ITEMS.put(Items.f_42783_, 15);
            LIGHT_ITEMS.put(Items.f_42001_, 14);
            LIGHT_ITEMS.put(Items.f_41978_, 7);
            LIGHT_ITEMS.put(Items.f_220220_, 15);
            LIGHT_ITEMS.put(Items.f_220221_, 15);
            LIGHT_ITEMS.put(Items.f_220222_, 15);
        }

        /**
         * Main game loop handler - called every client tick.
         * This is where all the dynamic lighting logic is processed.
         */
        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            // ClientTickEvent fires in both phases, and filtering on END runs the logic once per
            // tick.
            if (event.phase != TickEvent.Phase.END) return;

            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            ClientLevel level = mc.f_91073_;
            // Nothing runs while the player or the level is null, so the tracking state stays as
            // it was until both exist.
            if (player == null || level == null) return;

            // Load configuration values from the loaded config
            loadConfigValues();
            
            // Check if we should process a full update this tick or just handle vertical movement
            boolean shouldProcess = level.m_46467_() % updateInterval == 0;
            // Vertical movement forces processing on off-interval ticks. After an upward step, the
            // cooldown of 5 keeps that going for five more calls.
            if (isAscending || verticalMoveCooldown > 0) {
                shouldProcess = true; // Always process during vertical movement
                if (verticalMoveCooldown > 0) verticalMoveCooldown--;
            }
            
            // updateInterval is used as a modulus here and below, so a config value of 0 throws
            // ArithmeticException. With 1, every tick is processed.
            if (!shouldProcess) return;

            // Track player position for better lighting management
            BlockPos currentPos = player.m_20183_();
            
            // Check player elevation changes
            detectVerticalMovement(player, currentPos);
            
            // Check if player is digging/mining
            detectPlayerDigging(mc, player);
            
            // First update player's light levels based on inventory
            updatePlayerLightLevels(player);
            
            // Then handle player lighting actions based on light levels
            handlePlayerLighting(level, player, currentPos);
            
            // Track dropped items every 2 update intervals, when dropped item lighting is enabled
            if (DynamicLightingConfig.ENABLE_DROPPED_ITEM_LIGHTING.get() && level.m_46467_() % (updateInterval * 2) == 0) {
                // This runs only when enableDroppedItemLighting is true and level.m_46467_() is
                // divisible by updateInterval * 2, for example every 2nd tick with interval 1 and
                // every 4th with interval 2, even when vertical movement forces the rest of the update.
                handleDroppedItemLighting(level, player);
            }
            
            // Process smooth light transitions
            if (enableSmoothTransitions) {
                processTransitioningLights(level);
            }
            
            // Clean up lights that are no longer needed, forcing cleanup
            // while ascending for faster response
            cleanupLights(level, currentPos, isAscending);
            
            // Apply any pending light updates to the world
            applyLightUpdates(level);
            
            // This runs last so that cleanup, applyLightUpdates and the next tick's movement
            // checks all compare against the previous processed tick's position.
            lastPlayerPos = currentPos;
            lastPlayerHeadPos = BlockPos.m_274446_(player.m_146892_());
        }

        /**
         * Detect if player is moving up or down
         */
        private void detectVerticalMovement(Player player, BlockPos currentPos) {
            // lastPlayerPos is null on the first tick and after cleanupAllLights, so no movement
            // is detected until one position has been recorded.
            if (lastPlayerPos != null) {
                // Check if Y position changed
                boolean movingVertically = currentPos.m_123342_() != lastPlayerPos.m_123342_();
                boolean movingUpward = lastPlayerPos != null && currentPos.m_123342_() > lastPlayerPos.m_123342_();
                
                // Update vertical movement state
                if (movingVertically) {
                    // Any Y change, up or down, stamps lastVerticalMoveTime. Only an upward step
                    // sets isAscending and the cooldown.
                    lastVerticalMoveTime = player.m_9236_().m_46467_();
                    if (movingUpward) {
                        isAscending = true;
                        verticalMoveCooldown = 5; // Short cooldown for ascending
                    }
                } 
                // Check if player was ascending but has now stopped
                else {
                    long timeSinceVerticalMove = player.m_9236_().m_46467_() - lastVerticalMoveTime;
                    // If there's a delay after ascending, reset the flag
                    if (timeSinceVerticalMove > 3) { // Short delay to ensure lighting updates properly
                        // isAscending clears once more than 3 ticks pass without a Y change,
                        // counted from lastVerticalMoveTime.
                        isAscending = false;
                    }
                }
            }
        }

        /**
         * Read configuration values from the mod's config file
         */
        private void loadConfigValues() {
            // Config values are re-read on every tick that reaches this call, so edits take effect
            // on the next tick. The field defaults above apply only before the first read.
            updateInterval = DynamicLightingConfig.UPDATE_FREQUENCY.get();
            cleanupDelay = DynamicLightingConfig.CLEANUP_DELAY.get();
            scanRadius = DynamicLightingConfig.DROPPED_ITEM_SCAN_RADIUS.get();
            enableSmoothTransitions = DynamicLightingConfig.ENABLE_SMOOTH_TRANSITIONS.get();
            enhancedOffhandLighting = DynamicLightingConfig.ENHANCED_OFFHAND_LIGHTING.get();
            // Mainhand lighting is always on. No config value is read for it.
            enhancedMainhandLighting = true;
            optimizeLightUpdates = DynamicLightingConfig.OPTIMIZE_LIGHT_UPDATES.get();
            enablePlayerLightingOffsets = DynamicLightingConfig.ENABLE_PLAYER_LIGHTING_OFFSETS.get();
            maxTrackedEntities = DynamicLightingConfig.MAX_TRACKED_ENTITIES.get();
            lightUpdateDistance = DynamicLightingConfig.LIGHT_UPDATE_DISTANCE_CHECK.get();
            droppedItemLightMultiplier = DynamicLightingConfig.DROPPED_ITEM_LIGHT_MULTIPLIER.get();
            
            // Calculate how long to keep transitioning lights
            transitionLightDuration = DynamicLightingConfig.PERSISTENT_LIGHT_DURATION_MULTIPLIER.get() * 5;
            
            // Check if we need to load additional light items from configuration
            if (LIGHT_ITEMS.size() <= 20) {
                // LIGHT_ITEMS is static and starts with 18 entries, so config items are merged on
                // every call until the map holds more than 20. After that the config list is not
                // read again. Config levels for built-in items replace the defaults, and all
                // levels are clamped when read.
                LIGHT_ITEMS.putAll(DynamicLightingConfig.getLightItemsFromConfig());
            }
        }

        /**
         * Detect if the player is digging/breaking blocks
         */
        private void detectPlayerDigging(Minecraft mc, Player player) {
            boolean digging = mc.f_91072_ != null && mc.f_91072_.m_105296_();
            if (digging && !isPlayerDigging) {
                // Player just started digging
                lastDiggingTime = mc.f_91073_.m_46467_();
            }
            // lastDiggingTime marks when digging started, not when it stopped. The after-digging
            // window in handlePlayerLighting therefore counts from the start.
            isPlayerDigging = digging;
        }

        /**
         * Checks the player's held items and armor to determine the highest
         * light-emitting item for mainhand, offhand and armor.
         * The player's overall light level is the highest value from any of these items.
         */
        private void updatePlayerLightLevels(Player player) {
            // All three levels are reset on each call, so unequipping a light item drops them on
            // the next processed tick.
            playerLightLevel = 0;
            mainHandLightLevel = 0;
            offHandLightLevel = 0;
            
            // Check mainhand item
            mainHandLightLevel = getLightLevel(player.m_21205_());
            playerLightLevel = Math.max(playerLightLevel, mainHandLightLevel);
            
            // Check offhand item
            offHandLightLevel = getLightLevel(player.m_21206_());
            playerLightLevel = Math.max(playerLightLevel, offHandLightLevel);
            
            // Check armor pieces
            for (ItemStack armor : player.m_6168_()) {
                int armorLight = getLightLevel(armor);
                // Armor only raises playerLightLevel. It never produces hand lights.
                playerLightLevel = Math.max(playerLightLevel, armorLight);
            }

            // Ensure lighting levels respect Minecraft's constraints
            playerLightLevel = clampLightLevel(playerLightLevel);
            mainHandLightLevel = clampLightLevel(mainHandLightLevel);
            offHandLightLevel = clampLightLevel(offHandLightLevel);
            
        }

        /**
         * Gets the light level for a specific item
         * @param stack The ItemStack to check
         * @return The light level (0-15) for this item
         */
        private int getLightLevel(ItemStack stack) {
            // Empty stacks return 0 before the map lookup. Items missing from LIGHT_ITEMS also
            // give 0.
            if (stack.m_41619_()) return 0;
            
            int level = LIGHT_ITEMS.getOrDefault(stack.m_41720_(), 0);
            return clampLightLevel(level);
        }

        /**
         * Ensures a light level is within Minecraft's valid range
         * @param level The original light level
         * @return A clamped light level between 0 and MAX_LIGHT_LEVEL
         */
        private int clampLightLevel(int level) {
            return Math.max(0, Math.min(MAX_LIGHT_LEVEL, level));
        }

        /**
         * Checks if the player is standing in or on a plant block (particularly tall grass)
         */
        private boolean isPlayerInTallGrass(Level level, Player player, BlockPos pos) {
            BlockState state = level.m_8055_(pos);
            BlockState headState = level.m_8055_(pos.m_7494_());
            BlockState feetState = level.m_8055_(pos.m_7495_());
            
            // Check if in any plant-type block
            boolean inPlant = isPlantBlock(state) || isPlantBlock(headState);
            
            // Check if standing on any plant-type block
            boolean onPlant = isPlantBlock(feetState) || 
                            feetState.m_60713_(Blocks.f_50440_) || 
                            feetState.m_60713_(Blocks.f_152481_);
            
            // This is true when the state at pos or headState is a plant, or when feetState is a
            // plant or one of the two listed blocks.
            return inPlant || onPlant;
        }

        /**
         * Checks whether the block below the given position is one of the special ground blocks
         */
        private boolean isSpecialBlock(Level level, BlockPos pos) {
            BlockState feetState = level.m_8055_(pos.m_7495_());
            // A block below that is m_60795_ or Blocks.f_152480_, the block setLightBlock writes,
            // never counts as special.
            return !feetState.m_60795_() && !feetState.m_60713_(Blocks.f_152480_) && (
                    feetState.m_60713_(Blocks.f_50440_) ||
                    feetState.m_60713_(Blocks.f_50493_) ||
                    feetState.m_60713_(Blocks.f_50599_) ||
                    feetState.m_60713_(Blocks.f_50195_) ||
                    feetState.m_60713_(Blocks.f_50093_) ||
                    feetState.m_60713_(Blocks.f_152481_) ||
                    feetState.m_60713_(Blocks.f_50156_) ||
                    feetState.m_60713_(Blocks.f_50030_) ||
                    feetState.m_60713_(Blocks.f_50031_) ||
                    feetState.m_60713_(Blocks.f_50285_) ||
                    feetState.m_60713_(Blocks.f_50125_) ||
                    feetState.m_60713_(Blocks.f_50127_) ||
                    isPlantBlock(feetState)
            );
        }

        /**
         * Special position collector for tall grass lighting
         */
        private void addTallGrassLightPositions(Level level, Player player, BlockPos currentPos, Set<BlockPos> targetSet) {
            // Player's own position (most important)
            targetSet.add(currentPos);
            
            // Positions above and below the player (redundancy for proper emission)
            targetSet.add(currentPos.m_7494_());
            targetSet.add(currentPos.m_7495_());
            
            // Add positions directly adjacent to player in all directions
            for(int x = -1; x <= 1; x++) {
                for(int z = -1; z <= 1; z++) {
                    // This collects at most 27 positions: the 3x3 ring around currentPos plus the
                    // block above and below each ring position.
                    BlockPos offsetPos = currentPos.m_7918_(x, 0, z);
                    targetSet.add(offsetPos);
                    
                    // If we find a plant-type block at, above or below this position, add its neighbours too
                    if (isPlantBlock(level.m_8055_(offsetPos)) ||
                        isPlantBlock(level.m_8055_(offsetPos.m_7494_())) ||
                        isPlantBlock(level.m_8055_(offsetPos.m_7495_()))) {
                        
                        // Vertical neighbours are added only where the ring position, or the block
                        // above or below it, is a plant per isPlantBlock.
                        targetSet.add(offsetPos.m_7494_());
                        targetSet.add(offsetPos.m_7495_());
                    }
                }
            }
        }

        /**
         * Handle lighting effects related to the player's presence in the world.
         */
        private void handlePlayerLighting(Level level, Player player, BlockPos currentPos) {
            // Store all positions that should have lighting this tick
            Set<BlockPos> currentLightPositions = new HashSet<>();
            // Sets collapse duplicates, so a position added by several rules is placed once per
            // category.
            Set<BlockPos> currentMainhandPositions = new HashSet<>();
            Set<BlockPos> currentOffhandPositions = new HashSet<>();
            Set<BlockPos> currentTallGrassPositions = new HashSet<>();
            
            // Check if player is in tall grass or other plant-type block
            boolean inTallGrass = isPlayerInTallGrass(level, player, currentPos);
            // isSpecialBlock looks only at the block below currentPos.
            boolean onSpecialBlock = isSpecialBlock(level, currentPos);
            
            // Place player light sources if holding items that emit light
            if (playerLightLevel > 0) {
                // Every extra player position depends on playerLightLevel > 0, which armor alone
                // can also make true.
                currentLightPositions.add(currentPos);

                if (enablePlayerLightingOffsets) {
                    // For even better player lighting coverage, add a light position at head level
                    BlockPos headPos = BlockPos.m_274446_(player.m_146892_());
                    currentLightPositions.add(headPos);

                    // Special elevation-based lighting
                    if (isAscending) {
                        // Place additional light above player when ascending
                        currentLightPositions.add(headPos.m_7494_());
                    }
                }
                
                // During vertical movement, add both old and new position lighting
                // to ensure smooth transition between elevations
                if (lastPlayerPos != null && lastPlayerPos.m_123342_() != currentPos.m_123342_()) {
                    // Add light at old position first (player feet level)
                    currentLightPositions.add(lastPlayerPos);
                    
                    // Then add light above current position too
                    if (currentPos.m_123342_() > lastPlayerPos.m_123342_()) {
                        // Moving up - add light above
                        currentLightPositions.add(currentPos.m_7494_());
                    }
                    
                    // If moving down, add light below
                    if (currentPos.m_123342_() < lastPlayerPos.m_123342_()) {
                        currentLightPositions.add(currentPos.m_7495_());
                    }
                }
                
                // If on a special block, add special positions
                if (onSpecialBlock) {
                    currentLightPositions.add(currentPos.m_7494_());
                }
                
                // If in tall grass or special plants, use special lighting calculation
                if (inTallGrass) {
                    // Each hand branch fills this same set again. Adding the same positions twice
                    // has no effect.
                    addTallGrassLightPositions(level, player, currentPos, currentTallGrassPositions);
                }
            }

            // Place mainhand item light sources
            if (mainHandLightLevel > 0 && enhancedMainhandLighting) {
                // Place light at player position
                currentMainhandPositions.add(currentPos);
                
                // Enhance lighting while digging
                if (isPlayerDigging || level.m_46467_() - lastDiggingTime < cleanupDelay * 3) {
                    // Place light below as well
                    currentMainhandPositions.add(currentPos.m_7495_());
                    
                    // Also get the direction the player is looking and place light in front of them
                    Vec3 look = player.m_20154_();
                    // These extras last while digging and for cleanupDelay * 3 ticks after digging
                    // began, so cleanupDelay 3 gives 9 ticks. Rounding each look component picks a
                    // neighbouring block: look (0.6, -0.7, 0.3) gives offset (1, -1, 0).
                    BlockPos frontPos = currentPos.m_7918_((int)Math.round(look.f_82479_), (int)Math.round(look.f_82480_), (int)Math.round(look.f_82481_));
                    currentMainhandPositions.add(frontPos);
                }
                
                // For special blocks provide enhanced lighting
                if (onSpecialBlock) {
                    currentMainhandPositions.add(currentPos.m_7494_());
                    // On special ground the mainhand adds two blocks above the player, while the
                    // offhand adds only one.
                    currentMainhandPositions.add(currentPos.m_7494_().m_7494_());
                }
                
                // Enhanced lighting for tall grass and special plants
                if (inTallGrass) {
                    // Already add standard tall grass lighting
                    addTallGrassLightPositions(level, player, currentPos, currentTallGrassPositions);
                    
                    // Place multiple layers for better lighting
                    currentMainhandPositions.add(currentPos);
                    currentMainhandPositions.add(currentPos.m_7494_());
                    currentMainhandPositions.add(currentPos.m_7495_());
                    
                    // Add light sources directly in the plant blocks
                    for(int x = -1; x <= 1; x++) {
                        for(int y = -1; y <= 1; y++) {
                            for(int z = -1; z <= 1; z++) {
                                // Only the 26 neighbours that hold a plant block per isPlantBlock
                                // are added.
                                if (x == 0 && y == 0 && z == 0) continue; // Skip center
                                
                                BlockPos offsetPos = currentPos.m_7918_(x, y, z);
                                if (isPlantBlock(level.m_8055_(offsetPos))) {
                                    currentMainhandPositions.add(offsetPos);
                                }
                            }
                        }
                    }
                }
            }
            
            // Place offhand item light sources
            if (offHandLightLevel > 0 && enhancedOffhandLighting) {
                // Place light at player position
                currentOffhandPositions.add(currentPos);
                
                // Enhance lighting while digging
                if (isPlayerDigging || level.m_46467_() - lastDiggingTime < cleanupDelay * 3) {
                    // Place light below as well
                    currentOffhandPositions.add(currentPos.m_7495_());
                    
                    // Also get the direction the player is looking and place light in front of them
                    Vec3 look = player.m_20154_();
                    // Same window and rounding as in the mainhand branch.
                    BlockPos frontPos = currentPos.m_7918_((int)Math.round(look.f_82479_), (int)Math.round(look.f_82480_), (int)Math.round(look.f_82481_));
                    currentOffhandPositions.add(frontPos);
                }
                
                // For special blocks provide enhanced lighting
                if (onSpecialBlock) {
                    currentOffhandPositions.add(currentPos.m_7494_());
                }
                
                // Enhanced lighting for tall grass and special plants
                if (inTallGrass) {
                    // Add same lighting system as mainhand for consistent experience
                    addTallGrassLightPositions(level, player, currentPos, currentTallGrassPositions);
                    
                    // Place multiple layers for better lighting
                    currentOffhandPositions.add(currentPos);
                    currentOffhandPositions.add(currentPos.m_7494_());
                    currentOffhandPositions.add(currentPos.m_7495_());
                    
                    // Add light sources directly in the plant blocks
                    for(int x = -1; x <= 1; x++) {
                        for(int y = -1; y <= 1; y++) {
                            for(int z = -1; z <= 1; z++) {
                                if (x == 0 && y == 0 && z == 0) continue; // Skip center
                                
                                BlockPos offsetPos = currentPos.m_7918_(x, y, z);
                                if (isPlantBlock(level.m_8055_(offsetPos))) {
                                    currentOffhandPositions.add(offsetPos);
                                }
                            }
                        }
                    }
                }
            }

            // Apply player lighting
            for (BlockPos pos : currentLightPositions) {
                // Placement order matters. A hand placement replaces a non-hand record at the same
                // position whatever its level, while any other placement replaces a record only
                // when it is at least as bright or comes from the same source. So mainhand lights
                // at currentPos take over the player-light record placed here first.
                placeLight(level, pos, playerLightLevel, true);
            }
            
            // Apply mainhand lighting
            for (BlockPos pos : currentMainhandPositions) {
                placeLight(level, pos, mainHandLightLevel, true, null, false, true);
            }
            
            // Apply offhand lighting
            for (BlockPos pos : currentOffhandPositions) {
                placeLight(level, pos, offHandLightLevel, true, null, true, false);
            }
            
            // Add lighting for positions on tall grass
            for (BlockPos pos : currentTallGrassPositions) {
                // Tall-grass positions use playerLightLevel without hand flags. At shared
                // positions they replace hand records only when they are not dimmer.
                placeLightForTallGrass(level, pos, playerLightLevel);
            }

            // While ascending, force immediate cleanup of old positions
            boolean forceCleanup = isAscending;
            
            // Remove player positions no longer needed
            removeOldLightPositions(level, playerLightPositions, currentLightPositions, forceCleanup);
            // removeOldLightPositions compares only this category's old and new sets. It does not
            // check whether another category still uses a position.
            playerLightPositions.clear();
            playerLightPositions.addAll(currentLightPositions);
            
            // Remove mainhand positions no longer needed
            removeOldLightPositions(level, mainhandLightPositions, currentMainhandPositions, forceCleanup);
            mainhandLightPositions.clear();
            mainhandLightPositions.addAll(currentMainhandPositions);
            
            // Remove offhand positions no longer needed
            removeOldLightPositions(level, offhandLightPositions, currentOffhandPositions, forceCleanup);
            offhandLightPositions.clear();
            offhandLightPositions.addAll(currentOffhandPositions);
            
            // Remove tall grass positions no longer needed
            removeOldLightPositions(level, tallGrassLightPositions, currentTallGrassPositions, forceCleanup);
            tallGrassLightPositions.clear();
            tallGrassLightPositions.addAll(currentTallGrassPositions);
        }

        /**
         * Helper method with force cleanup option
         */
        private void removeOldLightPositions(Level level, Set<BlockPos> oldPositions, Set<BlockPos> currentPositions, boolean forceCleanup) {
            // Positions are collected first so oldPositions is not modified while it is being
            // iterated.
            Set<BlockPos> toRemove = new HashSet<>();
            
            for (BlockPos oldPos : oldPositions) {
                if (!currentPositions.contains(oldPos)) {
                    removeLight(level, oldPos, forceCleanup); // Pass separate parameter for immediate removal
                    toRemove.add(oldPos);
                }
            }
            
            oldPositions.removeAll(toRemove);
        }

        /**
         * Light placement for tall grass positions
         */
        private void placeLightForTallGrass(Level level, BlockPos pos, int lightLevel) {
            // Use standard placement without hand flags
            placeLight(level, pos, lightLevel, true, null, false, false);
        }

        /**
         * Handles lighting for dropped items in the world.
         * This manages the lifecycle of lights attached to entities.
         */
        private void handleDroppedItemLighting(Level level, Player player) {
            // Find all dropped items near the player
            List<ItemEntity> items = level.m_6443_(ItemEntity.class, player.m_20191_().m_82400_(scanRadius), e -> e != null && e.m_6084_());
            
            // Limit the number of items we track to avoid performance issues
            if (items.size() > maxTrackedEntities) {
                // subList is a view of the first maxTrackedEntities items in the order the query
                // returned them. Only those can gain new lights, while items already in
                // entityLights keep being tracked.
                items = items.subList(0, maxTrackedEntities);
            }
            
            // Keep track of which entities still exist
            Set<Entity> itemsToRemove = new HashSet<>();
            
            // Check for entities that have been removed or picked up
            for (Entity entity : entityLights.keySet()) {
                // Dead entities and entities reported by the pickup event lose their light without
                // a fade.
                if (!entity.m_6084_() || pendingPickupEntities.contains(entity)) {
                    // If entity is gone or marked for pickup, clean up its light immediately
                    BlockPos lightPos = entityLights.get(entity);
                    removeLight(level, lightPos, true);  // Force immediate removal
                    itemsToRemove.add(entity);
                } else if (entity instanceof ItemEntity itemEntity) {
                    // Check if pickup is currently happening (items very close to player)
                    double distSq = entity.m_20280_(player);
                    // Entities within distSq 1.0 of the player lose their light at once when the
                    // stack check below holds.
                    if (distSq < 1.0) {
                        // Item is extremely close - likely being picked up
                        if (itemEntity.m_32055_().m_41613_() < itemEntity.m_32055_().m_41741_()) {
                            // Remove light now
                            BlockPos lightPos = entityLights.get(entity);
                            removeLight(level, lightPos, true);  // Force immediate removal
                            itemsToRemove.add(entity);
                        }
                    }
                }
            }
            
            // Remove tracking for entities that no longer exist
            for (Entity entity : itemsToRemove) {
                // Entries are removed after the loop so entityLights does not change while its key
                // set is iterated.
                entityLights.remove(entity);
            }
            
            // Also clear pending pickups list since we've handled those
            pendingPickupEntities.clear();
            
            // Add lights for new items
            for (ItemEntity item : items) {
                if (!entityLights.containsKey(item)) {
                    // Multiplier examples: level 14 times 0.5 gives 7. Level 7 times 0.1 gives
                    // 0.7, raised to 1 by Math.max. Level 10 times 2.0 gives 20, clamped to 15. An
                    // item with any light keeps at least level 1.
                    int light = getLightLevel(item.m_32055_());
                    if (light > 0) {
                        // Apply the user-defined multiplier
                        light = clampLightLevel((int)Math.max(1, light * droppedItemLightMultiplier));
                        
                        BlockPos pos = item.m_20183_();
                        // cleanupLights skips this light while its tracked entity is alive and not
                        // being picked up, so moves and pickups are what remove it.
                        placeLight(level, pos, light, false, item);
                        // The position is recorded even when placeLight rejected it. A later move
                        // then calls removeLight on it, which ignores positions without a record.
                        entityLights.put(item, pos);
                    }
                }
            }
            
            // Check for moved items and update their light positions
            // Create a copy of the entity lights map to avoid concurrent modification
            Map<Entity, BlockPos> entityLightsCopy = new HashMap<>(entityLights);
            
            // Iterating a copy lets entityLights.put run inside the loop.
            for (Map.Entry<Entity, BlockPos> entry : entityLightsCopy.entrySet()) {
                Entity entity = entry.getKey();
                BlockPos pos = entry.getValue();
                
                // Skip dead entities
                if (!entity.m_6084_() || pendingPickupEntities.contains(entity)) continue;
                
                BlockPos newPos = entity.m_20183_();
                
                // A moved item gets a forced removal at the old block and a fresh placement at the
                // new one, with no fade between them.
                if (!newPos.equals(pos)) {
                    // Item moved, update light source
                    removeLight(level, pos, true);
                    
                    if (entity instanceof ItemEntity itemEntity) {
                        int light = getLightLevel(itemEntity.m_32055_());
                        if (light > 0) {
                            // Apply the user-defined multiplier
                            light = clampLightLevel((int)Math.max(1, light * droppedItemLightMultiplier));
                            
                            placeLight(level, newPos, light, false, entity);
                            entityLights.put(entity, newPos);
                        }
                    }
                }
            }
        }

        /**
         * Process lights that are transitioning between light levels
         * This creates smooth fade effects when lights change
         */
        private void processTransitioningLights(Level level) {
            long now = level.m_46467_();
            
            // Process all transitioning lights
            Iterator<Map.Entry<BlockPos, Integer>> it = transitioningLights.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BlockPos, Integer> entry = it.next();
                BlockPos pos = entry.getKey();
                int targetLevel = clampLightLevel(entry.getValue());
                
                LightSource source = activeLights.get(pos);
                if (source == null) {
                    // A transition whose record has left activeLights is dropped without touching
                    // the block.
                    it.remove();
                    continue;
                }
                
                // placeLight keeps lastUpdate while the fade towards its level runs, so elapsed
                // counts from the fade's start however often the position is placed again.
                long elapsed = now - source.lastUpdate;
                // transitionLightDuration is the config multiplier times 5, so multiplier 2 gives
                // 10 ticks, halved to 5 while ascending. Multiplier 1 gives 5 / 2 = 2.
                int transitionDuration = isAscending ? Math.max(1, transitionLightDuration / 2) : transitionLightDuration;
                
                // If transition is complete, apply the target level
                if (elapsed >= transitionDuration) {
                    if (targetLevel > 0) {
                        setLightBlock(level, pos, targetLevel);
                    } else {
                        // This is the transition to OFF, remove completely
                        removeLight(level, pos, true);
                    }
                    it.remove();
                } else {
                    // Calculate intermediate light level for smooth transition
                    float progress;
                    int newLevel;
                    
                    if (elapsed % 2 == 0) {  // Update every 2 ticks
                        // Worked example: record level 12, target 0, duration 10, elapsed 4 gives
                        // progress 0.4 and 12 - (int)(0.4 * 12) = 8. Ticks with an odd elapsed
                        // value change nothing.
                        progress = (float)elapsed / transitionDuration;
                        int currentLevel = source.lightLevel;
                        
                        if (targetLevel > currentLevel) {
                            // Fade in
                            newLevel = currentLevel + (int)(progress * (targetLevel - currentLevel));
                        } else {
                            // Fade out
                            newLevel = currentLevel - (int)(progress * (currentLevel - targetLevel));
                        }
                        
                        newLevel = clampLightLevel(newLevel);
                        
                        // Zero is never written mid-fade. The block is cleared only when the
                        // transition completes and removeLight runs.
                        if (newLevel != currentLevel && newLevel > 0) {
                            setLightBlock(level, pos, newLevel);
                            pendingUpdates.add(pos);
                        }
                    }
                }
            }
        }

        /**
         * Removes light sources that are no longer needed.
         * This is called after updating player and entity positions.
         */
        private void cleanupLights(Level level, BlockPos playerPos, boolean forceCleanup) {
            long now = level.m_46467_();
            Set<BlockPos> toRemove = new HashSet<>();
            
            // Create a copy of activeLights to avoid concurrent modification
            Map<BlockPos, LightSource> activeLightsCopy = new HashMap<>(activeLights);
            
            for (Map.Entry<BlockPos, LightSource> entry : activeLightsCopy.entrySet()) {
                BlockPos pos = entry.getKey();
                LightSource src = entry.getValue();

                // Skip cleanup for current player position lights, offhand lights, mainhand lights, and tall grass lights
                if (playerLightPositions.contains(pos) || 
                    offhandLightPositions.contains(pos) || 
                    mainhandLightPositions.contains(pos) || 
                    tallGrassLightPositions.contains(pos)) continue;
                
                // Skip lights whose tracked entity is still alive and not being picked up
                if (src.trackedEntity != null && 
                    src.trackedEntity.m_6084_() && !pendingPickupEntities.contains(src.trackedEntity)) continue;
                
                // Skip if we're already in a transition process
                if (!forceCleanup && transitioningLights.containsKey(pos)) continue;

                // Remove if the position is far from player and optimization is enabled
                if (optimizeLightUpdates && playerPos.m_123331_(pos) > lightUpdateDistance * lightUpdateDistance) {
                    // Far lights go through removeLight like stale ones, so they still fade unless
                    // forceCleanup is set. The threshold is squared before comparing, so 32 gives
                    // 1024.
                    toRemove.add(pos);
                    continue;
                }

                // Remove inactive lights and lights that have not been refreshed recently
                boolean shouldRemove = !src.isActive || now - src.lastUpdate > (src.isPlayerLight ? cleanupDelay : transitionLightDuration);
                
                // For faster vertical movement response, remove positions at or above the player
                if (forceCleanup && pos.m_123342_() >= playerPos.m_123342_()) {
                    // While forced, any non-exempt light at or above the player's Y is removed,
                    // even one refreshed this tick.
                    shouldRemove = true; // Remove positions immediately when ascending
                }
                
                // Lights of entities being picked up are removed immediately
                if (src.trackedEntity != null && pendingPickupEntities.contains(src.trackedEntity)) {
                    shouldRemove = true;
                    // Setting the parameter here keeps forceCleanup true for every later entry in
                    // this loop and for the removal pass below, not just for this light.
                    forceCleanup = true;
                }
                
                // Lights that were not refreshed expire after cleanupDelay ticks for player lights
                // and after transitionLightDuration for others. For example, cleanupDelay 3 and
                // multiplier 2 give 3 and 10 ticks.
                if (shouldRemove) {
                    // Use smooth transition when ready to remove
                    if (enableSmoothTransitions && !forceCleanup && src.lightLevel > 0) {
                        // Start transitioning to off
                        transitioningLights.put(pos, 0);
                        // This mirrors the fade path in removeLight. The record stays in place,
                        // marked inactive, for processTransitioningLights.
                        src.isActive = false;
                        activeLights.put(pos, src);
                    } else {
                        // Remove immediately when forcing cleanup
                        toRemove.add(pos);
                    }
                }
            }
            
            // Actually remove the lights that are marked for removal
            for (BlockPos pos : toRemove) {
                // With forceCleanup false and smooth transitions on, removeLight fades these
                // lights instead of clearing them.
                removeLight(level, pos, forceCleanup); // Pass force flag to determine behavior
            }
        }

        /**
         * Place a light source at the specified position
         */
        private void placeLight(Level level, BlockPos pos, int lightLevel, boolean isPlayerLight) {
            placeLight(level, pos, lightLevel, isPlayerLight, null);
        }
        
        /**
         * Place a light source - entity version
         */
        private void placeLight(Level level, BlockPos pos, int lightLevel, boolean isPlayerLight, Entity entity) {
            placeLight(level, pos, lightLevel, isPlayerLight, entity, false, false);
        }
        
        /**
         * Extended light placement method with offhand flag
         */
        private void placeLight(Level level, BlockPos pos, int lightLevel, boolean isPlayerLight, Entity entity, boolean isOffhandLight) {
            placeLight(level, pos, lightLevel, isPlayerLight, entity, isOffhandLight, false);
        }
        
        /**
         * Most advanced light placement method with both hand flags
         */
        private void placeLight(Level level, BlockPos pos, int lightLevel, boolean isPlayerLight, Entity entity, boolean isOffhandLight, boolean isMainhandLight) {
            // Clamp light level to valid range
            lightLevel = clampLightLevel(lightLevel);
            
            // Validate input
            if (lightLevel <= 0 || pos == null) return;

            // Check if we're picking up an entity that was marked for pickup
            if (entity != null && pendingPickupEntities.contains(entity)) {
                // Entities in pendingPickupEntities get no new light until that set is cleared.
                return; // Don't place light for items being picked up
            }
            
            // Check if this is a position we want to place light in (air, existing light blocks or plant-type blocks)
            BlockState state = level.m_8055_(pos);
            // Plant positions go into preservedPlantPositions, so setLightBlock never overwrites
            // them.
            boolean isPlantBlock = isPlantBlock(state);
            // Only positions holding an m_60795_ block, Blocks.f_152480_, or a plant per
            // isPlantBlock are lit. Anything else is left alone.
            boolean canPlaceLight = state.m_60795_() || state.m_60713_(Blocks.f_152480_);
            
            // Special case for plant blocks (like tall grass)
            if (isPlantBlock) {
                // Mark this position as a preserved plant position
                preservedPlantPositions.add(pos);
                // Plant blocks count as valid placement positions
                canPlaceLight = true;
            }
            
            // Skip if we can't place light at this position
            if (!canPlaceLight) return;
            
            // Check for existing light source at this position
            LightSource existing = activeLights.get(pos);
            
            // If we're placing offhand/mainhand light, prioritize it separately from other lights
            if ((isOffhandLight || isMainhandLight) && existing != null && !existing.isOffhandLight && !existing.isMainhandLight) {
                // Hand-held light sources override regular light sources
                existing = null;
            }
            
            // Skip if a brighter light from another source holds this position
            if (existing != null && existing.lightLevel > lightLevel && (existing.trackedEntity != entity
                    || existing.isOffhandLight != isOffhandLight || existing.isMainhandLight != isMainhandLight)) {
                // A brighter record is left as it is, including its lastUpdate, so a dimmer source
                // placed here does not keep that light from ageing out. The same source turning
                // dimmer replaces its own record, which its position keeps exempt from cleanup.
                return;
            }
            
            // Determine if we should update the block
            boolean shouldUpdateBlock = existing == null || existing.lightLevel != lightLevel;
            
            // Store the light source information. A fade already heading for this level keeps its
            // start time, so placing the position again each tick does not hold the fade back.
            long since = existing != null && transitioningLights.getOrDefault(pos, -1) == lightLevel ? existing.lastUpdate : level.m_46467_();
            activeLights.put(pos, new LightSource(lightLevel, since, isPlayerLight, entity, isOffhandLight, isMainhandLight));
            
            if (shouldUpdateBlock) {
                // The new record already holds the target level. The block itself is changed only
                // when processTransitioningLights finishes, unless the player is ascending or
                // there was no previous record.
                if (enableSmoothTransitions && existing != null && !isAscending) { // Don't use smooth transitions when ascending
                    // Add to transitioning lights to smoothly change brightness
                    transitioningLights.put(pos, lightLevel);
                } else {
                    // Store original block state before we potentially modify it
                    if (!originalBlockStates.containsKey(pos)) {
                        // The first state seen here is kept even across repeated placements.
                        originalBlockStates.put(pos, state);
                    }
                    
                    // If this is a plant block, we don't want to replace it with a light block
                    // Instead, we'll just mark it for lighting updates
                    if (!preservedPlantPositions.contains(pos)) {
                        // Update the block with the new light level
                        setLightBlock(level, pos, lightLevel);
                    } else {
                        // Only trigger a light check without replacing the plant
                        updateLightLevelWithoutReplacing(level, pos, lightLevel);
                    }
                }
            }
            // The position is queued for the light engine even when the block was not changed.
            pendingUpdates.add(pos);
        }
        
        /**
         * Check if a block is a plant that should be preserved
         */
        private boolean isPlantBlock(BlockState state) {
            return state.m_60713_(Blocks.f_50034_) || 
                   state.m_60713_(Blocks.f_50359_) || 
                   state.m_60713_(Blocks.f_50035_) || 
                   state.m_60713_(Blocks.f_50360_) ||
                   state.m_60713_(Blocks.f_50037_) || 
                   state.m_60713_(Blocks.f_50038_) ||
                   state.m_60713_(Blocks.f_50111_) || 
                   state.m_60713_(Blocks.f_50112_) || 
                   state.m_60713_(Blocks.f_50113_) || 
                   state.m_60713_(Blocks.f_50114_) ||
                   state.m_60713_(Blocks.f_50115_) || 
                   state.m_60713_(Blocks.f_50116_) ||
                   state.m_60713_(Blocks.f_50117_) || 
                   state.m_60713_(Blocks.f_50118_) || 
                   state.m_60713_(Blocks.f_50119_) || 
                   state.m_60713_(Blocks.f_50120_) || 
                   state.m_60713_(Blocks.f_50121_) ||
                   state.m_60713_(Blocks.f_50071_) ||
                   state.m_60713_(Blocks.f_50092_) ||
                   state.m_60713_(Blocks.f_50249_) ||
                   state.m_60713_(Blocks.f_50250_) ||
                   state.m_60713_(Blocks.f_50444_) ||
                   state.m_60713_(Blocks.f_50130_) || 
                   state.m_60713_(Blocks.f_50575_) ||
                   state.m_60713_(Blocks.f_50576_) ||
                   state.m_60713_(Blocks.f_50571_) ||
                   state.m_60713_(Blocks.f_50570_) ||
                   state.m_60713_(Blocks.f_50685_) ||
                   state.m_60713_(Blocks.f_152538_) ||
                   state.m_60713_(Blocks.f_152539_) ||
                   state.m_60713_(Blocks.f_152475_) ||
                   state.m_60713_(Blocks.f_152543_) ||
                   state.m_60713_(Blocks.f_50156_) ||
                   state.m_60713_(Blocks.f_50030_) ||
                   state.m_60713_(Blocks.f_50031_) ||
                   state.m_60713_(Blocks.f_50285_) ||
                   state.m_60713_(Blocks.f_50125_) ||
                   state.m_60713_(Blocks.f_50127_);
        }
        
        /**
         * Special method to update light level without replacing plant blocks
         */
        private void updateLightLevelWithoutReplacing(Level level, BlockPos pos, int lightLevel) {
            lightLevel = clampLightLevel(lightLevel);
            
            if (level.f_46443_) {
                // Force the light engine to update the light at this position
                // without modifying the block itself
                level.m_5518_().m_7174_(pos);
                // No block is written here. The position is checked by the light engine now and
                // again in applyLightUpdates.
                pendingUpdates.add(pos);
            }
        }

        /**
         * Remove a light source from the specified position
         */
        private void removeLight(Level level, BlockPos pos) {
            // This defaults to a non-forced removal, which fades when smooth transitions are on.
            removeLight(level, pos, false);
        }
        
        /**
         * Remove a light source with control over transition
         */
        private void removeLight(Level level, BlockPos pos, boolean forceImmediate) {
            // The record is removed first and put back only on the fade path. A position with no
            // record is ignored here and nothing is queued for it.
            LightSource source = activeLights.remove(pos);
            if (source != null) {
                if (enableSmoothTransitions && !forceImmediate && source.lightLevel > 0) {
                    // Start transitioning to off with smooth transition
                    transitioningLights.put(pos, 0);
                    source.isActive = false;
                    // The same object goes back in, marked inactive, so processTransitioningLights
                    // can still read its level and lastUpdate. The block keeps its current level
                    // until the fade ends.
                    activeLights.put(pos, source);
                } else if (!preservedPlantPositions.contains(pos)) {
                    // Remove immediately
                    setLightBlock(level, pos, 0);
                } else {
                    // For plant blocks, just remove the light without replacing the block
                    preservedPlantPositions.remove(pos);
                    // A saved state is written back only over a light block, as setLightBlock
                    // does, so a plant broken meanwhile stays gone. It is then forgotten, so a
                    // later placement starts fresh.
                    if (originalBlockStates.containsKey(pos)) {
                        // Restore original block state if needed
                        if (level.m_8055_(pos).m_60713_(Blocks.f_152480_)) {
                            level.m_7731_(pos, originalBlockStates.get(pos), 3);
                        }
                        originalBlockStates.remove(pos);
                    }
                }
                pendingUpdates.add(pos);
            }
        }

        /**
         * Update a light block at the specified position
         */
        private void setLightBlock(Level level, BlockPos pos, int lightLevel) {
            // Clamp light level to valid range
            lightLevel = clampLightLevel(lightLevel);
            
            // Client side only operation
            if (level.f_46443_) {
                // Check if this is a position with a preserved plant - don't replace it
                if (preservedPlantPositions.contains(pos)) {
                    // Preserved plant positions are never written here, not even at level 0.
                    // removeLight restores them through its own branch.
                    return;
                }
                
                BlockState current = level.m_8055_(pos);
                
                // If current state is not a light block but needs to be, save current state
                if (lightLevel > 0) {
                    // Only the first state seen is kept, so after several level changes a restore
                    // still returns the block from before the first light.
                    if (!originalBlockStates.containsKey(pos)) {
                        originalBlockStates.put(pos, current);
                    }
                    
                    // Set light block with correct level
                    level.m_7731_(pos, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, lightLevel), 3);
                }
                // If updating to zero light and current state is a light block, restore original
                else if (lightLevel == 0 && current.m_60713_(Blocks.f_152480_)) {
                    // Level 0 acts only when the position holds Blocks.f_152480_. Any other block
                    // is left untouched, and its saved state stays in originalBlockStates.
                    if (originalBlockStates.containsKey(pos)) {
                        level.m_7731_(pos, originalBlockStates.get(pos), 3);
                        originalBlockStates.remove(pos);
                    } else {
                        // If no original state stored, revert to air
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }

        /**
         * Apply pending lighting updates to the world.
         * This will update the light engine for all changed positions.
         * When ascending, positions at or above the player are updated first.
         */
        private void applyLightUpdates(Level level) {
            // Only process if we have pending updates and we're on the client
            if (!pendingUpdates.isEmpty() && level.f_46443_) {
                // When ascending, prioritize updates at or above the player's position
                if (isAscending && lastPlayerPos != null) {
                    // First update positions at or above the player's last position
                    for (BlockPos pos : pendingUpdates) {
                        // The two passes split on >= and <, so each pending position is checked
                        // exactly once. lastPlayerPos still holds the previous processed tick's
                        // position, because onClientTick updates it after this call.
                        if (pos.m_123342_() >= lastPlayerPos.m_123342_()) {
                            level.m_5518_().m_7174_(pos);
                        }
                    }
                    
                    // Then update everything else
                    for (BlockPos pos : pendingUpdates) {
                        if (pos.m_123342_() < lastPlayerPos.m_123342_()) {
                            level.m_5518_().m_7174_(pos);
                        }
                    }
                } else {
                    // Normal update
                    for (BlockPos pos : pendingUpdates) {
                        level.m_5518_().m_7174_(pos);
                    }
                }
                
                // Clear the update queue
                pendingUpdates.clear();
            }
        }
    }
}
