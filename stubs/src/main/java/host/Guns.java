// Host's part of the TACZ and Goety stand-ins: their registrations and the attack source.
package host;

import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.common.magic.spells.BreathSpell;
import com.Polarice3.Goety.common.magic.spells.ChargedBoltSpell;
import com.Polarice3.Goety.common.magic.spells.SmiteSpell;
import com.tacz.guns.entity.GunBullet;
import com.tacz.guns.item.AmmoBoxItem;
import com.tacz.guns.item.AmmoItem;
import com.tacz.guns.item.ModernKineticGunItem;


import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the tacz gun, ammo and ammo box items and a 0.25 by 0.25 bullet entity, and the goety
 * wands and spell foci, on the given mod bus. It also picks an attack damage source, checking a
 * player before any living attacker. BULLET stays null until registerTacz has been called.
 */
public final class Guns {
    public static RegistryObject<EntityType<GunBullet>> BULLET;

    private Guns() {}

    /** Called by the tacz stand-in's constructor: tacz:modern_kinetic_gun, tacz:ammo, tacz:ammo_box, tacz:bullet. */
    public static void registerTacz(IEventBus modBus) {
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "tacz");
        items.register("modern_kinetic_gun", ModernKineticGunItem::new);
        items.register("ammo", AmmoItem::new);
        items.register("ammo_box", AmmoBoxItem::new);
        items.register(modBus);
        DeferredRegister<EntityType<?>> entities = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tacz");
        BULLET = entities.register("bullet", () -> EntityType.Builder.<GunBullet>m_20704_(GunBullet::new, MobCategory.MISC)
                .m_20699_(0.25f, 0.25f)
                .m_20712_("bullet"));
        entities.register(modBus);
    }

    /** Called by the goety stand-in's constructor: two wands and a focus for each kind of spell. */
    public static void registerGoety(IEventBus modBus) {
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "goety");
        items.register("dark_staff", DarkWand::new);
        items.register("nether_wand", DarkWand::new);
        items.register("smite_focus", () -> new MagicFocus(new SmiteSpell()));
        items.register("charged_bolt_focus", () -> new MagicFocus(new ChargedBoltSpell()));
        items.register("breath_focus", () -> new MagicFocus(new BreathSpell()));
        items.register(modBus);
    }

    /** A player's attack, a mob's attack, or (no attacker) the level's plain source m_269341_(). */
    public static DamageSource attackSource(Level level, Entity attacker) {
        if (attacker instanceof Player player) return level.m_269111_().m_269075_(player);
        if (attacker instanceof LivingEntity living) return level.m_269111_().m_269333_(living);
        return level.m_269111_().m_269341_();
    }
}
