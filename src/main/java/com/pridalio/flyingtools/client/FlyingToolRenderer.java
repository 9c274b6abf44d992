/*
 * Draws a FlyingToolEntity as the item stack it carries, and draws nothing when m_41619_ reports
 * that stack empty. The stack is drawn through the client's ItemRenderer in the GROUND display
 * context. Before the draw it is lifted 0.25, scaled to 0.8 and turned about Axis.f_252436_ by the
 * entity's m_146908_ value.
 */
package com.pridalio.flyingtools.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.pridalio.flyingtools.entity.FlyingToolEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class FlyingToolRenderer extends EntityRenderer<FlyingToolEntity> {

    private final ItemRenderer itemRenderer;

    public FlyingToolRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The ItemRenderer is looked up once, when the renderer is built, and reused by every
        // draw.
        this.itemRenderer = Minecraft.m_91087_().m_91291_();
    }

    @Override
    public void m_7392_(FlyingToolEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        ItemStack tool = entity.getTool();
        // Returning before m_85836_ means no pose change is opened that would need closing.
        if (tool.m_41619_()) return;

        poseStack.m_85836_();
        // The lift comes before the scale, so it stays 0.25 in entity units. Only the item model
        // shrinks to 0.8.
        poseStack.m_85837_(0.0, 0.25, 0.0);
        float scale = 0.8F;
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_()));

        itemRenderer.m_269128_(tool, ItemDisplayContext.GROUND,
                packedLight, OverlayTexture.f_118083_,
                poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FlyingToolEntity entity) {
        // The texture lookup returns null, because the draw above goes through the item renderer
        // with its own models.
        return null;
    }
}
