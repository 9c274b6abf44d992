// Stand-in for Minecraft's LivingEntityRenderer: poses the entity's model and draws it with its render type.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    /** model */
    protected M f_115290_;

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - entityYaw));
        // Limb swing and head yaw are passed as zero, while the game computes them.
        f_115290_.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTick, 0f, entity.m_146909_());
        RenderType type = m_7225_(entity, true, false, false);
        // No render layers and no mirroring scale follow, unlike the game.
        if (type != null) {
            f_115290_.m_7695_(poseStack, buffer.m_6299_(type), packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /** getRenderType(entity, visible, translucent, glowing) */
    protected RenderType m_7225_(T entity, boolean isVisible, boolean translucent, boolean glowing) {
        return RenderType.host$named("entity_cutout_no_cull", m_5478_(entity), null);
    }
}
