/*
 * Runs the client side of tools that fly out from the player's Curios "tools" slots. startFlying
 * records one state per slot. Each client tick moves the state toward an aim point and then back
 * to its spot on a ring above the player, and a world render pass draws it there. Block and entity
 * hits are only detected here and sent to the server as packets, as are TACZ shoot and reload
 * requests while a commander is held. Two static maps keyed by player UUID hold the flight states
 * and the busy slot indices. Both are filled in startFlying and emptied together in the tick when
 * a tool finishes.
 */
package com.pridalio.flyingtools.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.tacz.guns.client.input.ReloadKey;
import com.pridalio.flyingtools.ModItems;
import com.pridalio.flyingtools.item.CommanderItem;
import com.pridalio.flyingtools.item.IFlyingController;
import com.pridalio.flyingtools.network.FlyingToolPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@Mod.EventBusSubscriber(modid = "flyingtools", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class FlyingToolManager {

    // Constants
    private static final double FLIGHT_SPEED_PER_TICK = 1.0;
    private static final double RETURN_SPEED_PER_TICK = 1.0;
    /**
     * Measured from the flight's start point on the ring. At 1 block per tick a tool reaches this
     * range after about 30 ticks and then turns back.
     */
    private static final double MAX_FLIGHT_DIST = 30.0;
    /**
     * Each tick's movement is split into 4 steps of 0.25 blocks, and the block and entity checks
     * run at every step.
     */
    private static final int SUBSTEPS = 4;
    private static final double RADIUS = 1.0;
    private static final double HEIGHT_OFFSET = 1.2;
    /**
     * Multiplied by the world's game time, this turns the ring once every 100 ticks.
     */
    private static final double ROTATION_SPEED = 2 * Math.PI / 100;
    /**
     * A state whose game-time age exceeds 60 ticks is dropped wherever it is, even while flying
     * out.
     */
    private static final long TIMEOUT_TICKS = 60;

    // 存储每个玩家正在飞行的工具槽位
    // Map<PlayerUUID, Set<SlotIndex>>
    private static final Map<UUID, Set<Integer>> busySlots = new ConcurrentHashMap<>();

    // Stores all flying tools
    // Map<PlayerUUID, List<FlyingToolState>>
    private static final Map<UUID, List<FlyingToolState>> flyingTools = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is used, so each tool advances once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer localPlayer = mc.f_91074_;
        if (localPlayer == null) return;
        Level level = mc.f_91073_;
        if (level == null) return;

        // --- TACZ Shooting Logic ---
        // Check TACZ
        if (ModList.get().isLoaded("tacz")) {
            // If use key down and no GUI open
            if (mc.f_91080_ == null && mc.f_91066_.f_92095_.m_90857_()) {
                // Both checks run on the client; the server receives only a bare shoot request
                // that carries no data.
                if (isHoldingCommander(localPlayer) && CommanderItem.playerHasTaczGun(localPlayer)) {
                    // Send packet to shoot
                    FlyingToolPacket.getInstance().sendToServer(new FlyingToolPacket.ToolShootTaczPacket());
                }
            }
        }
        // ---------------------------

        UUID playerId = localPlayer.m_20148_();
        // Only the local player's entry is advanced, though both maps can hold entries for any
        // UUID.
        List<FlyingToolState> tools = flyingTools.get(playerId);
        if (tools == null || tools.isEmpty()) return;

        // Computed once, so every tool this tick uses the same ring angle.
        double timeAngle = level.m_46467_() * ROTATION_SPEED;
        
        // Collect tools to remove
        List<FlyingToolState> toRemove = new ArrayList<>();

        for (FlyingToolState state : tools) {
            if (state.tool.m_41619_()) {
                 toRemove.add(state);
                 continue;
            }

            // Timeout check
            if (level.m_46467_() - state.startGameTime > TIMEOUT_TICKS) {
                toRemove.add(state);
                continue;
            }

            if (state.returning) {
                // Calculate dynamic target based on current orbit position
                Vec3 target = getOrbitPos(localPlayer, state.slotIndex, timeAngle);
                
                Vec3 toTarget = target.m_82546_(state.currentPos);
                double dist = toTarget.m_82553_();

                // The ring point moves every tick, so the target is recomputed each time. Within
                // 0.5 blocks the tool counts as home and is removed.
                if (dist < 0.5) {
                    toRemove.add(state);
                    continue;
                }

                // The direction is fixed for the whole tick: 4 steps of 0.25 move the tool 1 block
                // straight toward the ring point's current place.
                Vec3 velocity = toTarget.m_82541_().m_82490_(RETURN_SPEED_PER_TICK / SUBSTEPS);
                
                for (int s = 0; s < SUBSTEPS; ++s) {
                    state.currentPos = state.currentPos.m_82549_(velocity);
                }
                // Returning tools spin 30 degrees per tick, the same rate outgoing tools reach in
                // 7.5-degree steps.
                state.rotation += 30.0f;
                
            } else {
                // Flying out
                Vec3 toTarget = state.aimTarget.m_82546_(state.currentPos);
                Vec3 stepVelocity = toTarget.m_82541_().m_82490_(FLIGHT_SPEED_PER_TICK / SUBSTEPS);
                
                boolean hitSomething = false;

                for (int s = 0; s < SUBSTEPS; ++s) {
                    Vec3 prevPos = state.currentPos;
                    state.currentPos = state.currentPos.m_82549_(stepVelocity);
                    state.rotation += 30.0f / SUBSTEPS;

                    // Distance check
                    if (state.currentPos.m_82557_(state.startPos) > MAX_FLIGHT_DIST * MAX_FLIGHT_DIST) {
                        state.returning = true;
                        hitSomething = true;
                        break;
                    }

                    // Block collision check (with tolerance)
                    BlockHitResult blockHit = level.m_45547_(new ClipContext(prevPos, state.currentPos.m_82549_(stepVelocity), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, localPlayer));
                    if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
                        BlockPos hitPos = blockHit.m_82425_();
                        // Ignore player's own block (feet and head)
                        if (!hitPos.equals(localPlayer.m_20183_()) && !hitPos.equals(localPlayer.m_20183_().m_7494_())) {
                             // Either branch turns the tool back after the first block hit, so one
                             // flight sends at most one break request.
                             if (state.tool.m_41720_() instanceof SwordItem) {
                                state.returning = true; // Sword just stops
                                hitSomething = true;
                                break;
                            } else {
                                // Break block via server packet
                                FlyingToolPacket.getInstance().sendToServer(new FlyingToolPacket.ToolBreakBlockPacket(hitPos, state.tool));
                                state.returning = true;
                                hitSomething = true;
                                break;
                            }
                        }
                    }

                    // Entity collision check
                    Entity hitEntity = checkEntityCollision(level, state.currentPos, localPlayer);
                    if (hitEntity != null) {
                        // The entity is sent by its numeric id together with the tool, and the
                        // tool turns back after the first entity it touches.
                        FlyingToolPacket.getInstance().sendToServer(new FlyingToolPacket.ToolHitEntityPacket(hitEntity.m_19879_(), state.tool));
                        state.returning = true;
                        hitSomething = true;
                        break;
                    }
                }
                // Passing its aim point this tick with nothing hit, the tool turns back.
                if (!hitSomething && toTarget.m_82553_() <= FLIGHT_SPEED_PER_TICK) state.returning = true;
            }
        }

        // Process removal
        boolean anyRemoved = !toRemove.isEmpty();
        // Ends up holding the extraCooldown of the last removed state in list order. When several
        // tools finish in one tick, the earlier values are overwritten.
        int lastExtraCooldown = 0;
        for (FlyingToolState s : toRemove) {
            lastExtraCooldown = s.extraCooldown;
            // Clean up busy slot
            Set<Integer> busy = busySlots.get(playerId);
            // Freeing the slot index lets startFlying launch that slot again.
            if (busy != null) {
                busy.remove(s.slotIndex);
                if (busy.isEmpty()) busySlots.remove(playerId);
            }
            
            // Remove from flying list
            tools.remove(s);
        }

        // If the list is empty, clean up the player's entry in the map
        if (tools.isEmpty()) {
            // The map entry goes once no states remain, but tools still points to the emptied list
            // and is checked again below.
            flyingTools.remove(playerId);
        }

        // Cooldowns are touched only on ticks where at least one tool finished.
        if (anyRemoved) {
            // Clear controller cooldowns and apply the extra cooldown
            clearAndesiteCooldowns(localPlayer, lastExtraCooldown);

            // Check if we should unstow
            if (tools.isEmpty() && !CommanderItem.toolbarHasBowOrCrossbow(localPlayer)) {
                // This runs only when the last tool has finished and the toolbar holds no bow or
                // crossbow.
                localPlayer.m_36335_().m_41527_(ModItems.COMMANDER.get());
                FlyingToolPacket.getInstance().sendToServer(new FlyingToolPacket.ToolReturnedPacket());
            }
        }
    }

    @SubscribeEvent
    public static void onReloadKey(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer localPlayer = mc.f_91074_;
        if (localPlayer == null) return;
        if (mc.f_91080_ != null) return; // Ignore if GUI open

        if (!ModList.get().isLoaded("tacz")) return;
        
        if (event.getAction() != 1) return; // GLFW.GLFW_PRESS == 1

        // The key and scan code are checked against TACZ's reload key mapping, so a rebound reload
        // key is respected.
        if (!ReloadKey.RELOAD_KEY.m_90832_(event.getKey(), event.getScanCode())) return;

        if (!isHoldingCommander(localPlayer)) return;
        if (!CommanderItem.playerHasTaczGun(localPlayer)) return;

        // Send packet
        FlyingToolPacket.getInstance().sendToServer(new FlyingToolPacket.ToolReloadTaczPacket());
    }

    private static boolean isHoldingCommander(Player player) {
        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof CommanderItem) return true;
        ItemStack off = player.m_21206_();
        return off.m_41720_() instanceof CommanderItem;
    }

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // Runs once per frame and draws the positions the tick last wrote.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer localPlayer = mc.f_91074_;
        if (localPlayer == null) return;

        List<FlyingToolState> tools = flyingTools.get(localPlayer.m_20148_());
        if (tools == null || tools.isEmpty()) return;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
        ItemRenderer itemRenderer = mc.m_91291_();

        // Tool positions are in world space. Subtracting the camera position gives the offset the
        // pose stack is drawn relative to.
        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();

        for (FlyingToolState state : tools) {
            if (state.tool.m_41619_()) continue;

            double dx = (state.currentPos.f_82479_ - cameraPos.f_82479_);
            double dy = (state.currentPos.f_82480_ - cameraPos.f_82480_);
            double dz = (state.currentPos.f_82481_ - cameraPos.f_82481_);

            poseStack.m_85836_();
            // The finally block pops the pose even if item rendering throws, so pushes and pops
            // stay balanced.
            try {
                poseStack.m_85837_(dx, dy, dz);
                
                // Rotation
                poseStack.m_252781_(Axis.f_252436_.m_252977_(state.rotation)); 
                poseStack.m_252781_(Axis.f_252529_.m_252977_(20.0f)); 
                
                // Scale slightly smaller
                float scale = 0.8f;
                poseStack.m_85841_(scale, scale, scale);

                // Drawn in the ground display context, with a fixed light value of 240 and the
                // default overlay.
                itemRenderer.m_269128_(state.tool, ItemDisplayContext.GROUND, 240, OverlayTexture.f_118083_, poseStack, buffer, mc.f_91073_, 0);
                
            } finally {
                poseStack.m_85849_();
            }
        }
        // Called once after the loop, when every tool has been queued into the same buffer source.
        buffer.m_109911_();
    }
    
    // Logic Methods

    public static boolean isSlotBusy(Player player, int slotIndex) {
        UUID playerId = player.m_20148_();
        Set<Integer> busy = busySlots.get(playerId);
        // A missing set means the player has no busy slots.
        return busy != null && busy.contains(slotIndex);
    }

    public static void startFlying(Player player, ItemStack tool, int slotIndex, Vec3 aimTarget, int extraCooldown) {
        UUID playerId = player.m_20148_();
        // A slot that is already flying is ignored, so each slot has at most one state at a time.
        if (isSlotBusy(player, slotIndex)) return;

        // Initialize list if needed
        flyingTools.computeIfAbsent(playerId, k -> Collections.synchronizedList(new ArrayList<>()));
        // The slot is marked busy before its state is added.
        busySlots.computeIfAbsent(playerId, k -> ConcurrentHashMap.newKeySet()).add(slotIndex);

        Level level = player.m_9236_(); // Use player's level, though on client it's usually the same as Minecraft.m_91087_().f_91073_
        double timeAngle = level.m_46467_() * ROTATION_SPEED;

        // The flight starts at the slot's current ring point, which is also kept as startPos for
        // the 30-block range check.
        Vec3 orbitPos = getOrbitPos(player, slotIndex, timeAngle);

        FlyingToolState state = new FlyingToolState();
        state.tool = tool.m_41777_();
        state.slotIndex = slotIndex;
        state.startPos = orbitPos;
        state.currentPos = orbitPos;
        state.aimTarget = aimTarget;
        state.direction = aimTarget.m_82546_(orbitPos).m_82541_();
        state.returning = false;
        state.finished = false;
        state.rotation = 0.0f;
        // Start time for the 60-tick timeout checked in onClientTick.
        state.startGameTime = level.m_46467_();
        state.extraCooldown = extraCooldown;

        flyingTools.get(playerId).add(state);
    }

    public static boolean isSlotFlying(Player player, int slotIndex) {
        UUID playerId = player.m_20148_();
        List<FlyingToolState> tools = flyingTools.get(playerId);
        if (tools == null) return false;
        
        for (FlyingToolState state : tools) {
            // Matches a state for the slot whether it is flying out or returning. It reads the
            // state list, not the busy-slot set.
            if (state.slotIndex == slotIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slots are spread evenly on a circle of RADIUS at HEIGHT_OFFSET above the player. With 4
     * filled slots, each filled slot is 90 degrees back from the one before. At angle 0 the point
     * is 1 block toward -Z. A slot's place is its position among the filled slots, where
     * ToolsOrbitRenderer draws it. With no filled slots, the point is straight above the player.
     */
    private static Vec3 getOrbitPos(Player player, int slotIndex, double timeAngle) {
        // Using Integer.MAX_VALUE as the bound counts every filled slot.
        int totalTools = getTotalToolsCount(player, Integer.MAX_VALUE);
        
        // Safety check
        if (totalTools == 0) {
             return player.m_20182_().m_82520_(0, HEIGHT_OFFSET, 0);
        }

        double angleStep = 2 * Math.PI / totalTools;
        // Example with 4 filled slots and 2 filled below this slot: the step is π/2, so the angle
        // is −π plus timeAngle. At timeAngle 0, sin gives 0 and −cos gives +1, so the point is 1
        // block toward +Z.
        double angle = (-getTotalToolsCount(player, slotIndex) * angleStep) + timeAngle;
        
        double localX = RADIUS * Math.sin(angle);
        double localZ = -RADIUS * Math.cos(angle);
        
        // Use relative coordinates
        return new Vec3(player.m_20185_() + localX, player.m_20186_() + HEIGHT_OFFSET, player.m_20189_() + localZ);
    }

    /**
     * Counts non-empty stacks in the Curios "tools" group below slot index below. Gives 0 with no
     * Curios inventory or no such group.
     */
    private static int getTotalToolsCount(Player player, int below) {
        // A one-element array lets the lambda increase a count declared outside it.
        final int[] count = {0};
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler != null) {
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                // The loop stops at the handler's slot count or at the bound, whichever comes
                // first.
                for (int i = 0; i < stacks.getSlots() && i < below; i++) {
                    if (!stacks.getStackInSlot(i).m_41619_()) {
                        count[0]++;
                    }
                }
            }
        });
        return count[0];
    }

    private static Entity checkEntityCollision(Level level, Vec3 pos, Player owner) {
        // A cube 1.6 blocks wide centred on the tool's current position.
        AABB aabb = new AABB(pos.f_82479_ - 0.8, pos.f_82480_ - 0.8, pos.f_82481_ - 0.8,
                pos.f_82479_ + 0.8, pos.f_82480_ + 0.8, pos.f_82481_ + 0.8);

        List<Entity> entities = level.m_6249_(owner, aabb, e -> 
            e instanceof LivingEntity && e.m_6084_() && !e.m_5833_()
        );

        // When several entities overlap the box, the first in the returned list is taken.
        if (!entities.isEmpty()) {
            return entities.get(0);
        }
        return null;
    }

    private static void clearAndesiteCooldowns(Player player, int extraCooldown) {
        if (player.m_9236_().f_46443_) {
             // Only on the client side
             ItemStack mainHand = player.m_21205_();
             // The cooldown is cleared first, so when extraCooldown is positive the new cooldown
             // replaces any that was left.
             if (mainHand.m_41720_() instanceof IFlyingController) {
                 player.m_36335_().m_41527_(mainHand.m_41720_());
                 if (extraCooldown > 0) {
                     player.m_36335_().m_41524_(mainHand.m_41720_(), extraCooldown);
                 }
             }
             ItemStack offHand = player.m_21206_();
             if (offHand.m_41720_() instanceof IFlyingController) {
                 player.m_36335_().m_41527_(offHand.m_41720_());
                 if (extraCooldown > 0) {
                     player.m_36335_().m_41524_(offHand.m_41720_(), extraCooldown);
                 }
             }
        }
    }

    public static class FlyingToolState {
        public ItemStack tool;
        public int slotIndex;
        public Vec3 startPos; // Orbit start
        public Vec3 currentPos; // Current position
        public Vec3 aimTarget; // Target position
        public Vec3 direction; // Not used for homing, but kept for reference
        /**
         * Set once the tool turns back and never cleared, so a tool does not fly out again during
         * the same flight.
         */
        public boolean returning;
        public boolean finished;
        /**
         * Degrees, growing by 30 per tick, and read only as the spin when rendering.
         */
        public float rotation;
        /**
         * Game time at launch, used by the 60-tick timeout.
         */
        public long startGameTime;
        public int extraCooldown;
    }
}
