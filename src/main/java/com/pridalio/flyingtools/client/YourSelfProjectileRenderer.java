/*
 * Draws a YourSelfProjectileEntity as its item, spun about Axis.f_252436_ by 4 degrees per tick of
 * f_19797_ and scaled to 0.8 in the GROUND context. It then passes the call on to the base
 * EntityRenderer.
 */
package com.pridalio.flyingtools.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.pridalio.flyingtools.entity.YourSelfProjectileEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public class YourSelfProjectileRenderer extends EntityRenderer<YourSelfProjectileEntity> {

    public YourSelfProjectileRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(YourSelfProjectileEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Age plus partial tick keeps the spin smooth between ticks. At age 45 with partial 0.5
        // the angle is 45.5 × 4 = 182°.
        float spin = (entity.f_19797_ + partialTick) * 4f;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));
        poseStack.m_85841_(0.8f, 0.8f, 0.8f);
        ItemRenderer ir = Minecraft.m_91087_().m_91291_();
        // The baked model is resolved for this stack with the client level and handed straight to
        // the draw call below.
        BakedModel model = ir.m_174264_(entity.getItem(), Minecraft.m_91087_().f_91073_, null, 0);
        ir.m_115143_(entity.getItem(), ItemDisplayContext.GROUND, false, poseStack, buffer, packedLight,
                OverlayTexture.f_118083_, model);
        poseStack.m_85849_();
        // The base call runs after m_85849_, so whatever it draws gets neither the spin nor the
        // scale.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(YourSelfProjectileEntity entity) {
        // Returns the shared TextureAtlas location f_118259_ rather than a per-entity texture.
        return TextureAtlas.f_118259_;
    }
}
