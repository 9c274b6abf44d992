// Stand-in for Minecraft's SkullBlockRenderer: skull models, their render types, and recording skull draws.
package net.minecraft.client.renderer.blockentity;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SkullModelBase;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.SkullBlock;

public class SkullBlockRenderer {
    private static final ResourceLocation DEFAULT_SKIN =
            new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    /** createSkullRenderers: one model per skull type. */
    public static Map<SkullBlock.Type, SkullModelBase> m_173661_(EntityModelSet models) {
        Map<SkullBlock.Type, SkullModelBase> map = new HashMap<>();
        for (SkullBlock.Types type : SkullBlock.Types.values()) {
            map.put(type, new SkullModelBase(type.name().toLowerCase(Locale.ROOT)));
        }
        return map;
    }

    /** getRenderType: a player head with a profile uses that player's skin. */
    public static RenderType m_112523_(SkullBlock.Type type, GameProfile profile) {
        if (type == SkullBlock.Types.PLAYER) {
            if (profile != null) {
                return RenderType.host$named("entity_translucent",
                        Minecraft.m_91087_().m_91109_().m_240306_(profile), profile.getName());
            }
            return RenderType.host$named("entity_cutout_no_cull_z_offset", DEFAULT_SKIN, null);
        }
        String name = type instanceof SkullBlock.Types t ? t.name().toLowerCase(Locale.ROOT) : String.valueOf(type);
        return RenderType.host$named("entity_cutout_no_cull_z_offset",
                new ResourceLocation("minecraft", "textures/entity/skull/" + name + ".png"), null);
    }

    /**
     * renderSkull(direction, yRot, mouthAnimation, poseStack, buffer, light, model, renderType): records the
     * head's centre, half a block across and a quarter block up in the 0..1 box (the host ignores wall
     * facings).
     */
    public static void m_173663_(Direction direction, float yRot, float mouthAnimation, PoseStack poseStack,
                                 MultiBufferSource buffer, int packedLight, SkullModelBase model, RenderType renderType) {
        poseStack.m_85836_();
        poseStack.m_252880_(0.5f, 0.25f, 0.5f);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yRot));
        RenderType type = buffer.m_6299_(renderType).host$type();
        String who = type.host$label() != null ? type.host$label() : model.host$name();
        host.Render.record("skull " + who + " skin " + type.host$texture(), poseStack, 0f, 0f, 0f);
        poseStack.m_85849_();
    }
}
