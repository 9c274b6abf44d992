// Stand-in for Forge's registry holder; usable before loading, so vanilla content registers at class init.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS =
            ForgeRegistry.host$of(ResourceKey.<Item>m_135788_(new ResourceLocation("minecraft", "item")));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES =
            ForgeRegistry.host$of(ResourceKey.<EntityType<?>>m_135788_(new ResourceLocation("minecraft", "entity_type")));
}
