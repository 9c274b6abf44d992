package com.pridalio.flyingtools.integration;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.GunHeatData;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * Fires guns placed in the tools slots through TACZ's own shoot logic.
 *
 * <p>Works by temporarily placing each gun into the player's main hand and calling
 * TACZ's {@link IGunOperator#shoot} API. The shoot timestamps and burst count of the
 * player's {@link ShooterDataHolder} are swapped out for per-gun values, which are
 * kept as absolute timestamps in the gun's own {@code ItemStack} NBT so every gun
 * keeps its own fire-rate state.
 */
public final class TaczGunShooter {

    /** Absolute time of the last shot. */
    private static final String NBT_SHOOT_TS      = "flyingtools:shoot_ts";
    /** Absolute time of the shot before last. */
    private static final String NBT_LAST_SHOOT_TS = "flyingtools:last_shoot_ts";
    /** Consecutive-burst counter. */
    private static final String NBT_SHOOT_COUNT   = "flyingtools:shoot_count";
    /** Time of the last successful shot; used for the gun's heat. */
    private static final String NBT_HEAT_TS       = "flyingtools:heat_ts";

    private TaczGunShooter() {}

    /**
     * Fires each loaded gun in the slots once and returns true if at least one shot succeeded.
     * Returns false at once when f_46443_ of the player's level is set.
     */
    public static boolean shootAllFromTools(Player player, IItemHandler tools) {
        if (player.m_9236_().f_46443_) return false;
        // The handler must be modifiable. Any other implementation fails this cast.
        IItemHandlerModifiable stacks = (IItemHandlerModifiable) tools;
        IGunOperator op = IGunOperator.fromLivingEntity(player);
        ShooterDataHolder data = op.getDataHolder();
        int slots = stacks.getSlots();
        boolean anyShot = false;
        for (int i = 0; i < slots; i++) {
            ItemStack gunStack = stacks.getStackInSlot(i);
            if (gunStack.m_41619_() || !(gunStack.m_41720_() instanceof IGun)) continue;
            // A slot that TaczReloadManager is reloading is never fired.
            if (TaczReloadManager.isSlotReloading(player, i)) continue;
            IGun iGun = IGun.getIGunOrNull(gunStack);
            if (iGun == null) continue;
            // Skips guns with an empty magazine and no chambered round.
            if (iGun.getCurrentAmmoCount(gunStack) <= 0 && !iGun.hasBulletInBarrel(gunStack)) continue;

            CommonGunIndex idx =
                TimelessAPI.getCommonGunIndex(iGun.getGunId(gunStack)).orElse(null);
            if (idx == null) continue;

            GunHeatData heatData =
                idx.getGunData().getHeatData();
            // Heat is ticked with this gun's own last-success time, and then the holder's value is
            // put back, so guns do not share heat. A gun that has never fired successfully reads
            // -1 here.
            if (heatData != null && data != null) {
                long savedHeatTs = data.heatTimestamp;
                data.heatTimestamp = readLong(gunStack, NBT_HEAT_TS);
                if (gunStack.m_41720_() instanceof AbstractGunItem agi) {
                    agi.tickHeat(data, gunStack, player);
                }
                data.heatTimestamp = savedHeatTs;
            }
            if (shootOne(player, stacks, i, gunStack, data)) {
                anyShot = true;
            }
        }
        return anyShot;
    }

    private static boolean shootOne(Player player, IItemHandlerModifiable tools,
                                    int slot, ItemStack gunStack, ShooterDataHolder data) {
        IGunOperator op = IGunOperator.fromLivingEntity(player);
        if (data == null) return false;

        ItemStack mainHandOrig = player.m_21205_();
        // The gun the player has drawn, if any, put back afterwards so it can still fire.
        Supplier<ItemStack> drawnGun = data.currentGunItem;
        var drawnProperty = data.cacheProperty;
        long drawnTimestamp = data.drawTimestamp;
        // TACZ shoots whatever is in the main hand, so the gun is swapped in and drawn first. The
        // original item is put back on every exit.
        player.m_21008_(InteractionHand.MAIN_HAND, gunStack);
        op.draw(player::m_21205_);
        // The draw is dated 100 000 ms in the past and sprint state is cleared, so draw and sprint
        // timing do not hold this shot back.
        data.drawTimestamp = System.currentTimeMillis() - 100_000L;
        data.sprintTimeS = 0.0F;
        data.sprintTimestamp = -1L;

        // If there are no cached properties after the draw, TACZ did not take the gun, so nothing
        // is fired.
        if (data.cacheProperty == null) {
            player.m_21008_(InteractionHand.MAIN_HAND, mainHandOrig);
            return false;
        }

        // Save the player's own cursor so it can be restored afterwards.
        long savedShootTs      = data.shootTimestamp;
        long savedLastShootTs  = data.lastShootTimestamp;
        int  savedShootCount   = data.shootCount;

        try {
            // Per-gun cursors are stored as absolute timestamps.
            long absShoot     = readLong(gunStack, NBT_SHOOT_TS);
            long absLast      = readLong(gunStack, NBT_LAST_SHOOT_TS);
            long absCount     = readLong(gunStack, NBT_SHOOT_COUNT);

            // Convert to times relative to the holder's baseTimestamp.
            data.shootTimestamp     = (absShoot < 0)     ? -1L : absShoot     - data.baseTimestamp;
            data.lastShootTimestamp = (absLast  < 0)     ? -1L : absLast      - data.baseTimestamp;
            data.shootCount         = (absCount < 0)     ? 0   : (int) absCount;

            Supplier<Float> pitch = player::m_146909_;
            Supplier<Float> yaw   = player::m_146908_;
            ShootResult result = op.shoot(pitch, yaw);

            // Convert back to absolute times before persisting.
            writeLong(gunStack, NBT_SHOOT_TS,
                data.shootTimestamp < 0 ? -1L : data.baseTimestamp + data.shootTimestamp);
            writeLong(gunStack, NBT_LAST_SHOOT_TS,
                data.lastShootTimestamp < 0 ? -1L : data.baseTimestamp + data.lastShootTimestamp);
            writeLong(gunStack, NBT_SHOOT_COUNT, data.shootCount);

            // The main-hand stack after the shot holds the new ammo state, so it is read before
            // the original item goes back.
            ItemStack after = player.m_21205_();
            player.m_21008_(InteractionHand.MAIN_HAND, mainHandOrig);

            // Manual-action guns: chamber the next round from the magazine after firing.
            IGun postGun = IGun.getIGunOrNull(after);
            if (postGun instanceof AbstractGunItem agi) {
                CommonGunIndex idx =
                    TimelessAPI.getCommonGunIndex(agi.getGunId(after)).orElse(null);
                if (idx != null && idx.getGunData().getBolt() == Bolt.MANUAL_ACTION
                        && !agi.hasBulletInBarrel(after) && agi.getCurrentAmmoCount(after) > 0) {
                    agi.setCurrentAmmoCount(after, agi.getCurrentAmmoCount(after) - 1);
                    agi.setBulletInBarrel(after, true);
                }
            }

            if (ShootResult.SUCCESS == result) {
                writeLong(gunStack, NBT_HEAT_TS, System.currentTimeMillis());
            }
            // The post-shot stack is written back whether or not the shot succeeded.
            tools.setStackInSlot(slot, after);

            return ShootResult.SUCCESS == result;
        } catch (Exception e) {
            return false;
        } finally {
            // Puts back the player's own cursors so the gun they hold keeps its own fire-rate
            // state.
            data.shootTimestamp     = savedShootTs;
            data.lastShootTimestamp = savedLastShootTs;
            data.shootCount         = savedShootCount;
            // This is a reference comparison. The original stack is set again only if a different
            // object is in the hand.
            if (player.m_21205_() != mainHandOrig) {
                player.m_21008_(InteractionHand.MAIN_HAND, mainHandOrig);
            }
            // Back to idle, or to the gun the player had drawn.
            resetToIdle(data);
            if (drawnGun != null) {
                data.currentGunItem = drawnGun;
                data.cacheProperty  = drawnProperty;
            }
            data.drawTimestamp = drawnTimestamp;
        }
    }

    private static long readLong(ItemStack stack, String key) {
        CompoundTag nbt = stack.m_41783_();
        // -1 is the sentinel for an absent tag or key.
        return (nbt == null || !nbt.m_128441_(key)) ? -1L : nbt.m_128454_(key);
    }

    private static void writeLong(ItemStack stack, String key, long value) {
        stack.m_41784_().m_128356_(key, value);
    }

    /**
     * Resets the shooter data holder to an idle state so no residual gun reference
     * lingers after our per-shot {@code draw()} call.
     */
    static void resetToIdle(ShooterDataHolder data) {
        data.currentGunItem = null;
        data.cacheProperty  = null;
    }
}
