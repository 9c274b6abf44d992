/*
 * Draws the stacks in a player's Curios "tools" slot as a ring of small items orbiting that
 * player, from two Forge client event handlers that share one helper. onRenderPlayerPost works in
 * a pose stack already at the player's feet. For the local player it returns when
 * mc.f_91066_.m_92176_().m_90612_() is true, which is exactly the case onRenderWorld requires.
 * onRenderWorld then places the tools in world space relative to the camera, so each frame draws
 * the local ring in only one handler. Both get stacks and slot indices from getToolsInSlot, skip
 * slots FlyingToolManager reports as flying, and share the angle, offset, tilt and scale math.
 */
package com.pridalio.flyingtools.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Renders the tools from the player's "tools" curio slot orbiting around the player.
 * 玩家"tools"饰品栏道具环绕渲染器。
 *
 * Tools are spaced evenly on a ring 1.2 blocks above the player's feet and spin
 * horizontally; each model is tilted 30°. Tools that are currently flying are skipped.
 * 道具均匀分布在脚底上方1.2格的环上水平旋转，模型倾斜30°；飞行中的道具不渲染。
 */
@Mod.EventBusSubscriber(modid = "flyingtools", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ToolsOrbitRenderer {

    /**
     * This is the key read from the Curios map in getToolsInSlot; a player without this slot type
     * gets no ring.
     */
    public static final String TOOLS_SLOT = "tools";

    // Ring radius / 环形半径
    private static final double RADIUS        = 1.0;
    // Height of the ring above player feet / 悬浮高度（脚底上方）
    private static final double HEIGHT_OFFSET = 1.2;
    // Rotation speed per tick: full circle in 100 ticks / 每刻旋转角度：100刻一圈
    private static final double ROTATION_SPEED = 2 * Math.PI / 100;

    /**
     * Blends from a to b by t. For example, a=10, b=12, t=0.25 gives 10.5.
     */
    private static double lerp(double a, double b, float t) {
        return a + (b - a) * t;
    }

    // ── Other players and third-person view: PoseStack already centered at player feet ──

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        Player player = event.getEntity();
        Minecraft mc = Minecraft.m_91087_();
        if (player == mc.m_91288_()) {
            if (mc.f_91066_.m_92176_().m_90612_()) return;
        }
        // slots is filled in step with tools, so index i in both lists names the same stack.
        List<Integer> slots = new ArrayList<>();
        List<ItemStack> tools = getToolsInSlot(player, slots);
        if (tools.isEmpty()) return;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        ItemRenderer itemRenderer = mc.m_91291_();
        int light = event.getPackedLight();

        // Game time plus partial tick, times the per-tick step, gives a smooth angle. At game time
        // 250 with partial 0.5 this is 250.5 × 2π/100 ≈ 15.74 rad (2.505 turns); sin and cos wrap
        // the growing value.
        double timeAngle = player.m_9236_().m_46467_() * ROTATION_SPEED
                + event.getPartialTick() * ROTATION_SPEED;

        // Paired with the m_85849_ after the loop, so the event's pose stack is handed back as
        // received.
        poseStack.m_85836_();

        int total = tools.size();
            // With 3 tools the step is 2π/3 ≈ 2.094 rad. total is at least 1 here because an empty
            // list returned above.
            double angleStep = Math.PI * 2.0 / total;

            for (int i = 0; i < total; i++) {
                ItemStack stack = tools.get(i);
                if (stack.m_41619_()) continue;
                // i is the position among non-empty stacks; the flying check needs its slot index.
                if (FlyingToolManager.isSlotFlying(player, slots.get(i))) continue;

                // Index raises the angle in negative steps. sin for X and -cos for Z put angle 0
                // at (0, -1) on the ring; angle π/2 gives (1, 0) with RADIUS 1.
                double baseAngle = -i * angleStep;
                double angle = baseAngle + timeAngle;
                double localX = RADIUS * Math.sin(angle);
                double localZ = -RADIUS * Math.cos(angle);

                poseStack.m_85836_();
                // The finally block runs m_85849_ even if a draw throws, so a failing stack cannot
                // leave the shared pose stack with an extra level.
                try {
                    poseStack.m_85837_(localX, HEIGHT_OFFSET, localZ);

                    // Yaw is the ring angle plus 180°, so angle π/2 gives 270°. Tilt and scale
                    // come after the translation, so they change the model but not its spot on the
                    // ring.
                    float yRot = (float) Math.toDegrees(angle) + 180.0f;
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(yRot));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(30f));
                    poseStack.m_85841_(0.5f, 0.5f, 0.5f);

                    itemRenderer.m_269128_(stack, ItemDisplayContext.GROUND,
                            light, OverlayTexture.f_118083_,
                            poseStack, buffer, mc.f_91073_, 0);
                } finally {
                    poseStack.m_85849_();
                }
            }
        poseStack.m_85849_();
    }

    // ── First-person: render in world space relative to the camera ───────────

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // Every other stage this event reports returns here, so tools are drawn once per frame,
        // after entities.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Returns when the client has no local player.
        if (player == null) return;
        if (!mc.f_91066_.m_92176_().m_90612_()) return;

        List<Integer> slots = new ArrayList<>();
        List<ItemStack> tools = getToolsInSlot(player, slots);
        if (tools.isEmpty()) return;

        float partialTick = event.getPartialTick();
        // Interpolates between the previous-tick fields and the current position, so the ring
        // follows the player smoothly between ticks.
        double playerX = lerp(player.f_19854_, player.m_20185_(), partialTick);
        double playerY = lerp(player.f_19855_, player.m_20186_(), partialTick);
        double playerZ = lerp(player.f_19856_, player.m_20189_(), partialTick);

        PoseStack poseStack = event.getPoseStack();
        // This buffer source is the client's own, and the m_109911_ call at the end runs only
        // after every tool has been queued into it.
        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
        ItemRenderer itemRenderer = mc.m_91291_();
        // Camera position is subtracted below because this pose stack is relative to the camera,
        // not to the player.
        Camera camera = mc.f_91063_.m_109153_();
        double camX = camera.m_90583_().f_82479_;
        double camY = camera.m_90583_().f_82480_;
        double camZ = camera.m_90583_().f_82481_;

        double timeAngle = player.m_9236_().m_46467_() * ROTATION_SPEED
                + partialTick * ROTATION_SPEED;

        int total = tools.size();
            double angleStep = Math.PI * 2.0 / total;

            poseStack.m_85836_();

            for (int i = 0; i < total; i++) {
                ItemStack stack = tools.get(i);
                if (stack.m_41619_()) continue;
                if (FlyingToolManager.isSlotFlying(player, slots.get(i))) continue;

                double baseAngle = -i * angleStep;
                double angle = baseAngle + timeAngle;
                double localX = RADIUS * Math.sin(angle);
                double localZ = -RADIUS * Math.cos(angle);

                double worldX = playerX + localX;
                double worldZ = playerZ + localZ;
                double worldY = playerY + HEIGHT_OFFSET; // fixed, no bobbing

                // World point minus camera gives the translation. For example, player x=100 and
                // localX=1 with camera x=100.3 gives dx=0.7.
                double dx = worldX - camX;
                double dy = worldY - camY;
                double dz = worldZ - camZ;

                poseStack.m_85836_();
                try {
                    poseStack.m_85837_(dx, dy, dz);

                    float yRot = (float) Math.toDegrees(angle) + 180.0f;
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(yRot));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(30f));
                    poseStack.m_85841_(0.5f, 0.5f, 0.5f);

                    // Light is fixed at 240 here, while the other handler passes the event's
                    // packed light.
                    itemRenderer.m_269128_(stack, ItemDisplayContext.GROUND,
                            240, OverlayTexture.f_118083_,
                            poseStack, buffer, mc.f_91073_, 0);
                } finally {
                    poseStack.m_85849_();
                }
            }

            poseStack.m_85849_();
        buffer.m_109911_();
    }

    // ── Shared helper ────────────────────────────────────────────────────────

    /** The non-empty stacks of the tools slot; their slot indices go into slots, in the same order. */
    private static List<ItemStack> getToolsInSlot(Player player, List<Integer> slots) {
        List<ItemStack> result = new ArrayList<>();
        // With no Curios inventory both lists stay empty, and callers return early.
        CuriosApi.getCuriosInventory(player).ifPresent(curios -> {
            ICurioStacksHandler stacksHandler = curios.getCurios().get(TOOLS_SLOT);
            if (stacksHandler == null) return;
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            int count = stacks.getSlots();
            // Empty slots are skipped, but i still counts them, so indices can have gaps: stacks
            // in slots 0 and 2 give slots [0, 2].
            for (int i = 0; i < count; i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    result.add(stack);
                    slots.add(i);
                }
            }
        });
        return result;
    }
}
