// Stand-in for Minecraft's EntityModel: an entity's model, posed per frame and recorded when drawn.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    private final String name;

    protected EntityModel(String name) {
        this.name = name;
    }

    /** setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) */
    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                 float netHeadYaw, float headPitch);

    /** renderToBuffer: records the model at the pose's origin with the buffer's texture. */
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        RenderType type = consumer.host$type();
        host.Render.record("entity-model " + name + " skin " + (type == null ? "-" : type.host$texture()),
                poseStack, 0f, 0f, 0f);
    }
}
