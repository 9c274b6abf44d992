// Host's part of the TACZ and Goety stand-ins: their registrations and a shared hit test.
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

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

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

    /**
     * The first living entity (alive, not {@code self} nor {@code exclude}) met going from
     * {@code from} to {@code to}, checked every quarter block; null if none.
     */
    public static LivingEntity firstLivingAlong(Level level, Entity self, Entity exclude, Vec3 from, Vec3 to) {
        AABB area = new AABB(Math.min(from.f_82479_, to.f_82479_), Math.min(from.f_82480_, to.f_82480_),
                Math.min(from.f_82481_, to.f_82481_), Math.max(from.f_82479_, to.f_82479_),
                Math.max(from.f_82480_, to.f_82480_), Math.max(from.f_82481_, to.f_82481_)).m_82400_(1.0);
        List<Entity> found = level.m_6249_(self, area,
                e -> e instanceof LivingEntity && e.m_6084_() && e != exclude);
        if (found.isEmpty()) return null;
        Vec3 step = to.m_82546_(from);
        int steps = Math.max(1, (int) Math.ceil(step.m_82553_() / 0.25));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(step.m_82490_((double) i / steps));
            AABB point = new AABB(p.f_82479_ - 0.05, p.f_82480_ - 0.05, p.f_82481_ - 0.05,
                    p.f_82479_ + 0.05, p.f_82480_ + 0.05, p.f_82481_ + 0.05);
            for (Entity e : found) {
                if (e.m_20191_().m_82381_(point)) return (LivingEntity) e;
            }
        }
        return null;
    }

    /** A player's attack, a mob's attack, or (no attacker) the level's plain source m_269341_(). */
    public static DamageSource attackSource(Level level, Entity attacker) {
        if (attacker instanceof Player player) return level.m_269111_().m_269075_(player);
        if (attacker instanceof LivingEntity living) return level.m_269111_().m_269333_(living);
        return level.m_269111_().m_269341_();
    }
}
