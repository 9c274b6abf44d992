// Host's draw recorder: runs one client frame the way the game does and lists what was drawn, with world positions.
package host;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Vector3f;

public final class Render {
    /** Full brightness (sky 15, block 15), as packed light. */
    private static final int FULL_LIGHT = 0xF000F0;

    /** The draws of the current (or last) frame, one line each. */
    private static final List<String> DRAWS = new ArrayList<>();
    /** World position the frame's pose stacks are relative to (the camera during a frame). */
    private static Vec3 base = new Vec3(0, 0, 0);
    /** Display context of the item being drawn (set by ItemRenderer), or null. */
    public static String context;

    private static PlayerRenderer playerRenderer;

    private Render() {
    }

    /** Records one draw: the local point (x, y, z) under the pose's current matrix, plus the frame's base. */
    public static void record(String what, PoseStack poseStack, float x, float y, float z) {
        Vector3f p = poseStack.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, z));
        DRAWS.add(String.format(Locale.ROOT, "draw %s at (%.2f, %.2f, %.2f)%s", what,
                round(base.f_82479_ + p.x), round(base.f_82480_ + p.y), round(base.f_82481_ + p.z),
                context == null ? "" : " " + context));
    }

    /** To hundredths, without a "-0.00". */
    private static double round(double v) {
        return Math.round(v * 100) / 100.0 + 0.0;
    }

    /** Runs one frame and prints each draw on its own line. */
    public static void render(PrintStream out) {
        frame();
        if (DRAWS.isEmpty()) out.println("nothing drawn");
        for (String line : DRAWS) out.println(line);
    }

    /**
     * One frame: entities (the local player only in third person, with RenderPlayerEvent.Post; others
     * through their registered renderer), then RenderLevelStageEvent AFTER_ENTITIES, then the local
     * player's held items. Every pose stack is camera-relative.
     */
    private static void frame() {
        DRAWS.clear();
        context = null;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;
        if (player == null || level == null) return;
        float partialTick = mc.m_91296_();
        boolean firstPerson = mc.f_91066_.m_92176_().m_90612_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        base = mc.f_91063_.m_109153_().m_90583_();
        try {
            if (!firstPerson) drawPlayer(player, partialTick, buffers);
            for (Entity entity : new ArrayList<>(level.host$entities())) {
                if (entity.m_213877_()) continue;
                if (entity instanceof Player p) {
                    // The local player is drawn above; other client players like it.
                    if (p == player || p.m_20148_().equals(player.m_20148_())) continue;
                    if (p instanceof AbstractClientPlayer other) drawPlayer(other, partialTick, buffers);
                    continue;
                }
                EntityRenderer<Entity> renderer = EntityRenderers.host$renderer(entity.m_6095_());
                if (renderer == null) continue;
                PoseStack poseStack = new PoseStack();
                translateTo(poseStack, entity.m_20182_());
                renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffers, FULL_LIGHT);
            }

            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(
                    RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), partialTick));

            drawHeldItem(player, false, firstPerson, buffers);
            drawHeldItem(player, true, firstPerson, buffers);
            buffers.m_109911_();
        } finally {
            base = new Vec3(0, 0, 0);
            context = null;
        }
    }

    private static void drawPlayer(AbstractClientPlayer player, float partialTick, MultiBufferSource buffers) {
        if (playerRenderer == null) {
            playerRenderer = new PlayerRenderer(new EntityRendererProvider.Context(Minecraft.m_91087_().m_167973_()), false);
        }
        PoseStack poseStack = new PoseStack();
        translateTo(poseStack, player.m_20182_());
        playerRenderer.m_7392_(player, player.m_146908_(), partialTick, poseStack, buffers, FULL_LIGHT);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, playerRenderer, partialTick, poseStack,
                buffers, FULL_LIGHT));
    }

    /**
     * A held item: in first person in front of the eyes, down and to the side; in third person at the
     * player's hand. Facing the player's yaw.
     */
    private static void drawHeldItem(LocalPlayer player, boolean offhand, boolean firstPerson,
                                     MultiBufferSource buffers) {
        ItemStack stack = offhand ? player.m_21206_() : player.m_21205_();
        if (stack.m_41619_()) return;
        double yaw = Math.toRadians(player.m_146908_());
        double side = offhand ? -1 : 1;
        // Right of a player facing yaw (yaw 0 faces +Z, whose right is -X).
        double rightX = -Math.cos(yaw) * side;
        double rightZ = -Math.sin(yaw) * side;
        Vec3 hand;
        if (firstPerson) {
            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();
            hand = new Vec3(eye.f_82479_ + look.f_82479_ * 0.6 + rightX * 0.35,
                    eye.f_82480_ + look.f_82480_ * 0.6 - 0.3,
                    eye.f_82481_ + look.f_82481_ * 0.6 + rightZ * 0.35);
        } else {
            Vec3 feet = player.m_20182_();
            hand = new Vec3(feet.f_82479_ + rightX * 0.35, feet.f_82480_ + 0.75, feet.f_82481_ + rightZ * 0.35);
        }
        ItemDisplayContext context = firstPerson
                ? (offhand ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)
                : (offhand ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND);
        PoseStack poseStack = new PoseStack();
        translateTo(poseStack, hand);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-player.m_146908_()));
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91291_().m_269128_(stack, context, FULL_LIGHT, OverlayTexture.f_118083_, poseStack, buffers,
                mc.f_91073_, player.m_19879_());
    }

    private static void translateTo(PoseStack poseStack, Vec3 pos) {
        poseStack.m_85837_(pos.f_82479_ - base.f_82479_, pos.f_82480_ - base.f_82480_, pos.f_82481_ - base.f_82481_);
    }
}
