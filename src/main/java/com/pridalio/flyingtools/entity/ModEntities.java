/*
 * Declares the mod's entity types in a deferred register under the flyingtools namespace and
 * attaches that register to a mod event bus. Each RegistryObject resolves only after registration
 * has run. Code that calls FLYING_TOOL.get(), such as the FlyingToolEntity convenience
 * constructor, must therefore run after that point.
 */
package com.pridalio.flyingtools.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "flyingtools");

    public static final RegistryObject<EntityType<FlyingToolEntity>> FLYING_TOOL =
            ENTITIES.register("flying_tool", () -> EntityType.Builder.<FlyingToolEntity>m_20704_(
                            FlyingToolEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("flying_tool"));

    public static final RegistryObject<EntityType<YourSelfEntity>> YOURSELF =
            ENTITIES.register("yourself", () -> EntityType.Builder.<YourSelfEntity>m_20704_(
                            YourSelfEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20712_("yourself"));

    public static final RegistryObject<EntityType<YourSelfProjectileEntity>> YOURSELF_PROJECTILE =
            ENTITIES.register("yourself_projectile", () -> EntityType.Builder.<YourSelfProjectileEntity>m_20704_(
                            YourSelfProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20712_("yourself_projectile"));

    /**
     * Must be called with the mod event bus before any RegistryObject here is queried; otherwise
     * none of these types are registered.
     */
    public static void register(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
    }
}
