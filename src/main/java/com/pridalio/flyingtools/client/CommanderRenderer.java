/*
 * Draws the commander item from a baked model looked up by resource location. In the GUI the
 * model's transform for the context is applied about the block centre. In other contexts the model
 * is shrunk about its centre and, when held in a hand, spun on two axes by world time. The model
 * is drawn once into a render type taken from a fixed block state, and drawn again into a glint
 * render type when stack.m_41790_() is true.
 */
package com.pridalio.flyingtools.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class CommanderRenderer extends BlockEntityWithoutLevelRenderer implements IClientItemExtensions {


    public CommanderRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return this;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BakedModel model = Minecraft.m_91087_().m_91304_().getModel(new ResourceLocation("flyingtools:item/commander_block"));

        // This push is matched by the pop at the end, so the translations, rotations and scale
        // never leak into the caller's pose stack.
        poseStack.m_85836_();
        if (transformType == ItemDisplayContext.GUI) {
            // Because the transform sits between a move to the centre and a move back, it pivots
            // about the block centre rather than the model's corner.
            poseStack.m_252880_(0.5f, 0.5f, 0.5f);
            model.m_7442_().m_269404_(transformType).m_111763_(false, poseStack);
            poseStack.m_252880_(-0.5f, -0.5f, -0.5f);
        } else {
            poseStack.m_252880_(0.5f, 0.5f, 0.5f);
            if (isHandContext(transformType)) {
                // With no level loaded the time is 0, so the model rests unturned. Example: at
                // time 100 the turns are 6 about one axis and 2.5 about the other, from time times
                // 0.06 and 0.025.
                float time = (Minecraft.m_91087_().f_91073_ == null) ? 0 : (float)Minecraft.m_91087_().f_91073_.m_46467_() + Minecraft.m_91087_().m_91296_();
                poseStack.m_252781_(Axis.f_252436_.m_252961_(time * 0.06f));
                poseStack.m_252781_(Axis.f_252529_.m_252961_(time * 0.025f));
            }
            // 0.1875 is 3/16. It is applied between the two centre translations, so the model
            // shrinks toward its centre.
            poseStack.m_85841_(0.1875f, 0.1875f, 0.1875f);
            poseStack.m_252880_(-0.5f, -0.5f, -0.5f);
        }

        VertexConsumer vertexConsumer = buffer.m_6299_(ItemBlockRenderTypes.m_109284_(Blocks.f_50272_.m_49966_(), true));
        Minecraft.m_91087_().m_91291_().m_115189_(model, stack, packedLight, packedOverlay, poseStack, vertexConsumer);

        if (stack.m_41790_()) {
            // The second pass draws the same model with the same pose, so the glint lines up with
            // the model already drawn.
            RenderType glintType = (transformType == ItemDisplayContext.GUI) ? RenderType.m_110490_() : RenderType.m_110493_();
            VertexConsumer glint = buffer.m_6299_(glintType);
            Minecraft.m_91087_().m_91291_().m_115189_(model, stack, packedLight, packedOverlay, poseStack, glint);
        }

        poseStack.m_85849_();
    }

    private static boolean isHandContext(ItemDisplayContext context) {
        // Covers each hand in first and third person. Other non-GUI contexts are still scaled but
        // do not spin.
        return context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND ||
                context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND ||
                context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND ||
                context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
    }
}
