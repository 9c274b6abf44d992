/*
 * Renders a YourSelfEntity as a player model with a skin picked from its summoner or its profile.
 * Once its phase is 1 or more, a ring of its orbit items is drawn around it. m_5478_ goes through
 * getSkin, and m_7225_ builds a render type from m_5478_, so the body uses whatever getSkin
 * returns. m_7392_ draws the body through LivingEntityRenderer first, then calls renderOrbit with
 * the entity's age plus the partial tick.
 */
package com.pridalio.flyingtools.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.pridalio.flyingtools.entity.YourSelfEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class YourSelfRenderer extends LivingEntityRenderer<YourSelfEntity, YourSelfModel> {

    private static final ResourceLocation FALLBACK_SKIN =
            new ResourceLocation("minecraft", "textures/entity/steve.png");

    private final Map<UUID, ResourceLocation> skinCache = new HashMap<>();

    public YourSelfRenderer(EntityRendererProvider.Context ctx) {
        // slim is false, and 0.5 goes to the parent as its third constructor argument.
        super(ctx, new YourSelfModel(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5f);
    }

    /**
     * Tries the summoner's entry in the client's player list first. A missing connection, entry or
     * skin location falls through to the entity's GameProfile, resolved through m_91109_.
     * FALLBACK_SKIN is used only when there is no profile.
     */
    private ResourceLocation getSkin(YourSelfEntity entity) {
        UUID id = entity.getSummonerId();
        if (id != null) {
            ClientPacketListener conn = Minecraft.m_91087_().m_91403_();
            if (conn != null) {
                PlayerInfo info = conn.m_104949_(id);
                if (info != null) {
                    ResourceLocation loc = info.m_105337_();
                    if (loc != null) return loc;
                }
            }
        }
        GameProfile profile = entity.getProfile();
        if (profile == null) return FALLBACK_SKIN;
        ResourceLocation loc = Minecraft.m_91087_().m_91109_().m_240306_(profile);
        skinCache.put(profile.getId(), loc);
        return loc;
    }

    @Override
    public ResourceLocation m_5478_(YourSelfEntity entity) {
        return getSkin(entity);
    }

    @Override
    protected RenderType m_7225_(YourSelfEntity entity, boolean isVisible, boolean translucent, boolean glowing) {
        // The render type is built from the same skin the texture lookup returns.
        return RenderType.m_110473_(m_5478_(entity));
    }

    @Override
    public void m_7392_(YourSelfEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        // The orbit is drawn after the body, with the same pose stack and packed light.
        renderOrbit(entity, poseStack, buffer, packedLight, entity.f_19797_ + partialTick);
    }

    private void renderOrbit(YourSelfEntity entity, PoseStack poseStack, MultiBufferSource buffer,
                              int packedLight, float age) {
        int phase = entity.getPhase();
        // Phases below 1 show no orbit.
        if (phase < 1) return;

        ItemStack[] items = entity.getOrbitItems();
        float speed = 0.15f;
        // The base angle grows 0.15 rad per tick, and items sit 2π/n apart. For 4 items at age 10
        // they are at about 1.5, 3.07, 4.64 and 6.21 rad.
        float ang = age * speed;
        double radius = 1.3;

        // An empty array runs no iterations and draws nothing.
        for (int i = 0; i < items.length; i++) {
            float itemAngle = ang + i * ((float) (Math.PI * 2) / items.length);
            double rx = Math.cos(itemAngle) * radius;
            double rz = Math.sin(itemAngle) * radius;
            // Height moves between 1.45 and 1.95 around 1.7, going through two bobs per lap.
            double ry = 1.7 + Math.sin(itemAngle * 2.0) * 0.25;

            poseStack.m_85836_();
            poseStack.m_85837_(rx, ry, rz);
            poseStack.m_85841_(0.6f, 0.6f, 0.6f);
            // Yaw is the negated item angle in degrees, so itemAngle π/2 gives -90°. It comes
            // after the scale and after the move to the item's spot.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-itemAngle * 180.0F / (float) Math.PI));
            ItemRenderer ir = Minecraft.m_91087_().m_91291_();
            BakedModel model = ir.m_174264_(items[i], Minecraft.m_91087_().f_91073_, null, 0);
            ir.m_115143_(items[i], ItemDisplayContext.FIXED, false, poseStack, buffer, packedLight,
                    OverlayTexture.f_118083_, model);
            poseStack.m_85849_();
        }
    }
}
