package com.pridalio.flyingtools.item;

import com.pridalio.flyingtools.client.AskYourHeartRenderer;
import com.pridalio.flyingtools.entity.ModEntities;
import com.pridalio.flyingtools.entity.YourSelfEntity;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * A key item that summons a "YourSelfEntity" in front of the player when used.
 */
public class AskYourHeartItem extends Item {

    public AskYourHeartItem(Item.Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While f_46443_ is true nothing spawns and the item is kept. Spawning happens only when
        // it is false.
        if (level.f_46443_) return InteractionResultHolder.m_19098_(stack);

        // Target position: 8 blocks in front of the player
        Vec3 base = player.m_146892_().m_82549_(player.m_20154_().m_82490_(8));
        BlockPos spawnPos = findSpawnPos(level, player, base);

        // After 32 failed tries the player gets a warning and keeps the item.
        if (spawnPos == null) {
            player.m_213846_(Component.m_237113_("这里对试炼来说似乎不够宽敞").m_130940_(ChatFormatting.YELLOW));
            return InteractionResultHolder.m_19098_(stack);
        }

        // Spawn the entity
        var entity = new YourSelfEntity(ModEntities.YOURSELF.get(), level);
        // The +0.5 centres the entity on the block found. Y stays at the block's base.
        entity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
        entity.setSummoner(player);
        level.m_7967_(entity);

        // Consume the item
        stack.m_41774_(1);
        // Reached only after a successful spawn, so a failed search never costs the item.
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Attempts to locate a valid spawn position near the given base point,
     * requiring three blocks of air and no colliding entities or blocks.
     */
    private BlockPos findSpawnPos(Level level, Player player, Vec3 base) {
        // Up to 32 random attempts. Returns null if none qualifies, which the caller must handle.
        for (int i = 0; i < 32; i++) {
            // Random spawn offset within a 3-block radius
            double ang = level.f_46441_.m_188500_() * Math.PI * 2;
            // The radius is uniform over 0 to 3, so candidates cluster near the base point rather
            // than spreading evenly over the disc.
            double rad = level.f_46441_.m_188500_() * 3.0;
            double ox = Math.cos(ang) * rad;
            double oz = Math.sin(ang) * rad;
            double oy = level.f_46441_.m_188500_() * 4 - 2; // -2 ~ +2 vertical range

            Vec3 cand = base.m_82520_(ox, oy, oz);

            // Distance check: not closer than 2 blocks to the player
            if (cand.m_82554_(player.m_20182_()) < 2.0) continue;

            BlockPos p = BlockPos.m_274446_(cand);

            if (!level.m_8055_(p).m_60795_()
                    || !level.m_8055_(p.m_7494_()).m_60795_()
                    || !level.m_8055_(p.m_6630_(2)).m_60795_()) continue;

            // A 1 by 1.8 box standing on the candidate block. It is narrower in height than the
            // three air blocks checked above.
            AABB box = new AABB(
                    p.m_123341_(), p.m_123342_(), p.m_123343_(),
                    p.m_123341_() + 1.0, p.m_123342_() + 1.8, p.m_123343_() + 1.0
            );
            if (!level.m_45772_(box)) continue;

            return p;
        }
        return null;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("开启试炼的钥匙……").m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237113_("试炼会暂时没收你身上全部的物品……").m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237113_("在试炼中获取的物品会在试炼结束时全部消失！请尽量避免！").m_130940_(ChatFormatting.RED));
    }

    /**
     * Supplies the client-side rendering extensions for this item.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new AskYourHeartRenderer());
    }
}
