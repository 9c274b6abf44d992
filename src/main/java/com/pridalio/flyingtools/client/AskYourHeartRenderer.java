/*
 * Renders an item stack as a player head. The stack's tag is turned into a profile, the player
 * skull model is fetched on first use, and both are passed to SkullBlockRenderer. The instance
 * also serves as its own custom item renderer.
 */
package com.pridalio.flyingtools.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SkullModelBase;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.SkullBlockRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.StringUtil;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class AskYourHeartRenderer extends BlockEntityWithoutLevelRenderer implements IClientItemExtensions {
    /**
     * Stays null until the first render fills it, and is reused after that.
     */
    private Map<SkullBlock.Type, SkullModelBase> skullModels;

    public AskYourHeartRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return this;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        GameProfile profile = resolveProfile(stack);
        SkullModelBase model = getPlayerSkullModel();
        RenderType renderType = SkullBlockRenderer.m_112523_(SkullBlock.Types.PLAYER, profile);
        SkullBlockRenderer.m_173663_(null, 180.0f, 0f, poseStack, buffer, packedLight, model, renderType);
    }

    private SkullModelBase getPlayerSkullModel() {
        // The model map is built from the current model set once, not on every frame.
        if (this.skullModels == null) {
            this.skullModels = SkullBlockRenderer.m_173661_(Minecraft.m_91087_().m_167973_());
        }
        return this.skullModels.get(SkullBlock.Types.PLAYER);
    }

    private static GameProfile resolveProfile(ItemStack stack) {
        // With no tag the profile is null, and null is passed on unchanged to the render type
        // lookup.
        if (!stack.m_41782_()) return null;
        CompoundTag tag = stack.m_41783_();
        // Type 10 is an NBT compound, so an owner that was already resolved is read straight back.
        if (tag.m_128425_("SkullOwner", 10)) {
            return NbtUtils.m_129228_(tag.m_128469_("SkullOwner"));
        }
        // Type 8 is an NBT string; a blank name falls through and gives null.
        if (tag.m_128425_("SkullOwner", 8) && !StringUtil.m_14408_(tag.m_128461_("SkullOwner"))) {
            GameProfile profile = new GameProfile(null, tag.m_128461_("SkullOwner"));
            tag.m_128473_("SkullOwner");
            // The callback stores the completed profile under SkullOwner as a compound, so later
            // frames take the compound branch. Until it runs, the name-only profile is returned.
            SkullBlockEntity.m_155738_(profile, p -> {
                tag.m_128365_("SkullOwner", NbtUtils.m_129230_(new CompoundTag(), p));
            });
            return profile;
        }
        return null;
    }
}
