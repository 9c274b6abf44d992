// Stand-in for Minecraft's BowItem: releasing use shoots an arrow.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    /** Draw strength after holding for that many ticks: 0..1, full after 20. */
    public static float m_40661_(int ticks) {
        float seconds = ticks / 20.0F;
        float power = (seconds * seconds + seconds * 2.0F) / 3.0F;
        return Math.min(power, 1.0F);
    }

    /** A player lets go: shoot one arrow from their ammunition, as strong as the draw. */
    @Override
    public void m_5551_(ItemStack bow, Level level, LivingEntity user, int timeLeft) {
        if (!(user instanceof Player player)) return;
        boolean creative = player.m_7500_();
        ItemStack ammo = host$findAmmo(player);
        if (ammo.m_41619_()) return;
        float power = m_40661_(m_8105_(bow) - timeLeft);
        if (power < 0.1F) return;

        if (!level.f_46443_) {
            ArrowItem arrowItem = ammo.m_41720_() instanceof ArrowItem a ? a : (ArrowItem) Items.f_42412_;
            AbstractArrow arrow = arrowItem.m_6394_(level, ammo, player);
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
            if (power == 1.0F) arrow.m_36762_(true);
            if (creative) arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, bow);
            if (powerLevel > 0) arrow.m_36781_(arrow.m_36789_() + powerLevel * 0.5 + 0.5);
            int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, bow);
            if (punchLevel > 0) arrow.m_36735_(punchLevel);
            if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, bow) > 0) arrow.m_20254_(100);
            if (!creative && bow.m_220157_(1, level.m_213780_(), player instanceof ServerPlayer sp ? sp : null)) bow.m_41774_(1);
            level.m_7967_(arrow);
        }

        // The game randomises the base pitch of this sound; here it is fixed at 1.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F + power * 0.5F);
        // Unlike the game, Infinity never spares the arrow here; only creative mode does.
        if (!creative) ammo.m_41774_(1);
    }
}
