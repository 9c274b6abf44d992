// Stand-in for Minecraft's ItemRenderer: applies the model's display transform and records the draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    private static final RenderType ITEM_SHEET =
            RenderType.host$named("item_entity_translucent_cull", TextureAtlas.f_118259_, null);

    /** renderStatic(stack, context, light, overlay, poseStack, buffer, level, seed) */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        // The hand is taken from the context here, whereas the game's renderStatic without an
        // entity always passes false.
        boolean leftHand = context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        m_115143_(stack, context, leftHand, poseStack, buffer, light, overlay, m_174264_(stack, level, null, seed));
    }

    /** getModel(stack, level, entity, seed): the item's own model, ns:item/path. */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // The level, entity and seed are ignored and no item overrides are resolved, while the
        // game resolves the model's overrides.
        ResourceLocation id = stack.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return Minecraft.m_91087_().m_91304_().host$itemModel(id);
    }

    /**
     * render: applies the model's transform for the context, moves the model's 0..1 box onto the
     * origin, then draws it, through the item's custom renderer when the model is builtin/entity.
     */
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
                          MultiBufferSource buffer, int light, int overlay, BakedModel model) {
        if (stack.m_41619_()) return;
        String outer = host.Render.context;
        host.Render.context = context.name();
        poseStack.m_85836_();
        try {
            model.m_7442_().m_269404_(context).m_111763_(leftHand, poseStack);
            poseStack.m_252880_(-0.5f, -0.5f, -0.5f);
            if (model.host$builtinEntity()) {
                IClientItemExtensions extensions = host.Loader.CLIENT_EXTENSIONS.get(stack.m_41720_());
                BlockEntityWithoutLevelRenderer custom = extensions == null ? null : extensions.getCustomRenderer();
                if (custom != null) custom.m_108829_(stack, context, poseStack, buffer, light, overlay);
            } else {
                // Every model gets this one render type, while the game picks it from the item or
                // model.
                VertexConsumer base = buffer.m_6299_(ITEM_SHEET);
                VertexConsumer consumer = stack.m_41790_() ? new VertexConsumer(base.host$type(), true) : base;
                m_115189_(model, stack, light, overlay, poseStack, consumer);
            }
        } finally {
            poseStack.m_85849_();
            host.Render.context = outer;
        }
    }

    /** renderModelLists: records the model drawn at the centre of its 0..1 box. */
    public void m_115189_(BakedModel model, ItemStack stack, int light, int overlay, PoseStack poseStack,
                          VertexConsumer consumer) {
        ResourceLocation itemId = stack.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        boolean ownModel = itemId != null && model.host$name().equals(
                new ResourceLocation(itemId.m_135827_(), "item/" + itemId.m_135815_()));
        String what = (ownModel ? "item " + itemId : "model " + model.host$name())
                + (consumer.host$glint() ? " glint" : "");
        // One named entry is recorded here instead of the model's quads.
        host.Render.record(what, poseStack, 0.5f, 0.5f, 0.5f);
    }
}
