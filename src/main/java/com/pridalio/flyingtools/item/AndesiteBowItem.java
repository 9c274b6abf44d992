/*
 * Fires every bow and crossbow in the player's Curios "tools" slots at once, each from its own
 * point on a ring that turns around the player over time, toward what the player looks at within
 * 40 blocks. The item's m_7203_ and the public shootAllRanged overloads share one path: work out
 * the aim point and ring angle, then for each ranged stack put it in the main hand, fire, and put
 * the old stack back. Bows fire through their own m_5551_ while a pendingArrows entry for the
 * shooter exists, and onArrowJoin takes that entry to move and re-aim the first new arrow.
 * Crossbows get arrows built here from the first arrow stack in the inventory. A LivingHurtEvent
 * handler zeroes the target's f_19802_ whenever the arrow's owner is a player.
 */
package com.pridalio.flyingtools.item;

import com.pridalio.flyingtools.CooldownRegistry;
import com.pridalio.flyingtools.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@Mod.EventBusSubscriber(modid = "flyingtools")
public class AndesiteBowItem extends BowItem implements IFlyingController {
    /**
     * The ring has a radius of 1.0 block around the player's x and z, and sits 1.2 above the
     * player's m_20186_ y.
     */
    private static final double RADIUS = 1.0;
    private static final double HEIGHT_OFFSET = 1.2;
    /**
     * One full turn per 100 units of m_46467_: at 250, timeAngle is 5π, the same ring point as π,
     * which is half a turn.
     */
    private static final double ROTATION_SPEED = 2 * Math.PI / 100;

    /**
     * Holds where a bow's next arrow is moved to and the point it is then aimed at; onArrowJoin
     * reads both.
     */
    private static class ArrowTarget {
        Vec3 orbitPos;
        Vec3 aimTarget;

        ArrowTarget(Vec3 orbitPos, Vec3 aimTarget) {
            this.orbitPos = orbitPos;
            this.aimTarget = aimTarget;
        }
    }

    /**
     * Keyed by the shooter's m_19879_ value. An entry is written just before a bow fires and
     * removed by the arrow it shoots, or after the release when it shot none.
     */
    private static final Map<Integer, ArrowTarget> pendingArrows = new ConcurrentHashMap<>();

    public AndesiteBowItem(Item.Properties props) {
        super(props);
    }

    @Override
    public Class<? extends Item> getToolType() {
        return BowItem.class;
    }

    @SubscribeEvent
    public static void onArrowJoin(EntityJoinLevelEvent event) {
        // Every joining arrow whose owner is a Player is checked, but only one with a pending
        // entry is changed.
        if (event.getEntity() instanceof AbstractArrow arrow && arrow.m_19749_() instanceof Player) {
            // remove rather than get, so only the first arrow that joins during a bow's release is
            // redirected; any later ones keep the bow's own placement and aim.
            ArrowTarget tgt = pendingArrows.remove(arrow.m_19749_().m_19879_());
            if (tgt != null) {
                arrow.m_6034_(tgt.orbitPos.f_82479_, tgt.orbitPos.f_82480_, tgt.orbitPos.f_82481_);
                // The heading runs from the ring point to the aim point, normalised, and the arrow
                // keeps its current speed, so the bow's own shot strength still counts; inaccuracy
                // 0.0 makes the aim exact.
                Vec3 dir = tgt.aimTarget.m_82546_(tgt.orbitPos).m_82541_();
                float speed = (float) arrow.m_20184_().m_82553_();
                arrow.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed, 0.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        if (source.m_7640_() instanceof AbstractArrow arrow && arrow.m_19749_() instanceof Player) {
            // Applies to any player-owned arrow, fired by this item or not, since only the
            // source's owner is checked.
            event.getEntity().f_19802_ = 0;
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        CooldownRegistry.ensureLoaded();
        ItemStack heldItem = player.m_21120_(hand);

        // While this item is on cooldown nothing fires, and the held stack is returned through
        // m_19100_.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(heldItem);
        }

        List<ItemStack> rangedTools = copyAllRangedTools(player);
        // With no bow or crossbow in the tools slots nothing is shot and no cooldown is set.
        if (rangedTools.isEmpty()) {
            return InteractionResultHolder.m_19100_(heldItem);
        }

        // Shooting runs only where level.f_46443_ is false, while the cooldown below is set
        // whatever f_46443_ holds.
        if (!level.f_46443_) {
            shootAllRanged(player, level); // Right-click does not auto-apply cooldown here
        }

        String itemId = ForgeRegistries.ITEMS.getKey(this).toString();
        // The cooldown length comes from CooldownRegistry under this item's registry id.
        player.m_36335_().m_41524_(this, CooldownRegistry.getCooldown(itemId));

        return InteractionResultHolder.m_19090_(heldItem);
    }

    /**
     * Shoots all ranged weapons without applying a per-weapon cooldown.
     */
    public static void shootAllRanged(Player player, Level level) {
        shootAllRanged(player, level, false);
    }

    /**
     * Full shooting method with optional auto cooldown.
     * @param applyItemCooldown if true, skips weapons still on cooldown and applies the built-in cooldown to each weapon fired.
     */
    public static void shootAllRanged(Player player, Level level, boolean applyItemCooldown) {
        // Ensure cooldown config is loaded and get the built-in cooldown
        CooldownRegistry.ensureLoaded();
        // Every fired weapon's cooldown uses the andesite bow's configured value, not a value
        // looked up for that weapon's own item.
        String andesiteBowId = ForgeRegistries.ITEMS.getKey(ModItems.ANDESITE_BOW.get()).toString();
        int builtinCooldown = CooldownRegistry.getCooldown(andesiteBowId);

        double timeAngle = level.m_46467_() * ROTATION_SPEED;
        List<Integer> rangedIndices = getRangedToolIndices(player);

        // The aim point is the hit location within 40 blocks, or, when the result is MISS, the
        // point 40 blocks along the look vector from the eyes.
        HitResult hitResult = player.m_19907_(40.0, 1.0f, false);
        Vec3 aimTarget;
        if (hitResult.m_6662_() == HitResult.Type.MISS) {
            Vec3 eyePos = player.m_146892_();
            Vec3 lookVec = player.m_20154_();
            aimTarget = eyePos.m_82549_(lookVec.m_82490_(40.0));
        } else {
            aimTarget = hitResult.m_82450_();
        }

        // rangedTools and rangedIndices come from the same slot scan and filter, so position n
        // pairs the n-th ranged stack with its slot number.
        List<ItemStack> rangedTools = copyAllRangedTools(player);

        for (int toolIndex = 0; toolIndex < rangedTools.size(); toolIndex++) {
            ItemStack rangedTool = rangedTools.get(toolIndex);
            // Skip weapons whose item is still on cooldown
            if (applyItemCooldown && player.m_36335_().m_41519_(rangedTool.m_41720_())) {
                continue;
            }

            // If the two lists differ in length, the list position is used as the slot number.
            int slotIndex = toolIndex < rangedIndices.size() ? rangedIndices.get(toolIndex) : toolIndex;

            Vec3 orbitPos = getOrbitPosition(player, slotIndex, timeAngle, level.m_46467_());

            ItemStack originalMainHand = player.m_21205_();
            // The weapon sits in the main hand only for its own shot; the line after both branches
            // puts the earlier stack back, whichever branch ran.
            player.m_8061_(EquipmentSlot.MAINHAND, rangedTool);

            if (rangedTool.m_41720_() instanceof BowItem) {
                // The entry must exist before m_5551_ runs so that onArrowJoin can find it, and it
                // is removed right after, so a shot that spawned no arrow leaves nothing for a
                // later arrow to pick up.
                pendingArrows.put(player.m_19879_(), new ArrowTarget(orbitPos, aimTarget));
                rangedTool.m_41720_().m_5551_(rangedTool, level, player, 71980);
                pendingArrows.remove(player.m_19879_());
            } else if (rangedTool.m_41720_() instanceof CrossbowItem) {
                ItemStack arrowStack = findArrow(player);
                // With no arrow stack in the inventory the crossbow fires nothing, yet its
                // cooldown is still set when applyItemCooldown is true.
                if (!arrowStack.m_41619_()) {
                    // Crossbow arrows are aimed here, straight from the ring point, instead of
                    // through onArrowJoin.
                    Vec3 arrowDir = aimTarget.m_82546_(orbitPos).m_82541_();
                    List<AbstractArrow> arrows = createCrossbowArrows(level, player, orbitPos, arrowDir, rangedTool, arrowStack);
                    // Only one is taken, even when multishot yields three arrows, and only once
                    // they are made from it, so the last arrow of a stack is that arrow.
                    arrowStack.m_41774_(1);
                    for (AbstractArrow arrow : arrows) {
                        level.m_7967_(arrow);
                    }
                }
            }

            player.m_8061_(EquipmentSlot.MAINHAND, originalMainHand);

            // Apply the built-in cooldown to the fired weapon when requested
            if (applyItemCooldown) {
                player.m_36335_().m_41524_(rangedTool.m_41720_(), builtinCooldown);
            }
        }

        // One sound plays per call at the player's position, even when every weapon was skipped.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    private static List<AbstractArrow> createCrossbowArrows(Level level, Player player, Vec3 spawnPos, Vec3 direction,
                                                            ItemStack crossbow, ItemStack arrowStack) {
        List<AbstractArrow> arrows = new ArrayList<>();
        int multishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, crossbow);
        // Any multishot level above zero gives three arrows; the level itself does not change the
        // count.
        int arrowCount = multishot > 0 ? 3 : 1;

        for (int arrowIndex = 0; arrowIndex < arrowCount; arrowIndex++) {
            AbstractArrow arrow = createArrowFromStack(level, arrowStack, player);
            // A null result, from an empty stack or an item that is not an ArrowItem, is replaced
            // by a plain Arrow at the player, owned by the player.
            if (arrow == null) {
                arrow = new Arrow(level, player.m_20185_(), player.m_20188_(), player.m_20189_());
                arrow.m_5602_(player);
            }

            float power = 3.0f;
            Vec3 actualDir = direction;

            if (arrowCount > 1) {
                // arrowIndex 0, 1 and 2 give -10, 0 and 10 degrees, turned by m_82524_ after
                // conversion to radians; only index 1 keeps the exact heading.
                float spread = (arrowIndex - 1) * 10.0f;
                actualDir = direction.m_82524_((float) Math.toRadians(spread));
                // As a crossbow's, the two side arrows cannot be picked up.
                if (spread != 0) arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            }

            // Velocity is set with power 3.0 and inaccuracy 0.5, and only then is the position
            // moved to the ring point, which leaves the heading as set.
            arrow.m_6686_(actualDir.f_82479_, actualDir.f_82480_, actualDir.f_82481_, power, 0.5f);
            arrow.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            arrow.m_36762_(true);
            // Every crossbow arrow gets 1.0 over its m_36789_ value before any enchantment bonus.
            arrow.m_36781_(arrow.m_36789_() + 1.0);

            int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, crossbow);
            if (powerLevel > 0) {
                // powerLevel 3 adds 3 × 0.5 + 0.5 = 2.0, for 3.0 in all over the starting value.
                arrow.m_36781_(arrow.m_36789_() + powerLevel * 0.5 + 0.5);
            }

            int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, crossbow);
            if (punchLevel > 0) {
                arrow.m_36735_(punchLevel);
            }

            int flameLevel = EnchantmentHelper.m_44843_(Enchantments.f_44990_, crossbow);
            if (flameLevel > 0) {
                // Any level gives the same 100; it is not scaled by flameLevel.
                arrow.m_20254_(100);
            }

            arrows.add(arrow);
        }

        return arrows;
    }

    /**
     * Returns null for an empty stack or a non-ArrowItem so the caller falls back to a plain
     * Arrow; otherwise the ArrowItem's m_6394_ builds the arrow and the player is set as its
     * owner.
     */
    private static AbstractArrow createArrowFromStack(Level level, ItemStack stack, Player player) {
        if (stack.m_41619_()) return null;
        Item item = stack.m_41720_();
        if (item instanceof ArrowItem arrowItem) {
            AbstractArrow arrow = arrowItem.m_6394_(level, stack, player);
            arrow.m_5602_(player);
            return arrow;
        }
        return null;
    }

    private static Vec3 getOrbitPosition(Player player, int slotIndex, double timeAngle, long gameTime) {
        // Integer.MAX_VALUE lifts the slot limit, so this counts every non-empty tools slot; with
        // zero there is no ring step, so the eye position is returned.
        int totalTools = getTotalToolsCount(player, Integer.MAX_VALUE);
        if (totalTools == 0) return player.m_146892_();

        // With 4 filled slots the step is π/2. At timeAngle 0, the first filled slot sits 1 block
        // toward -Z and the third 1 block toward +Z, both 1.2 above the player, as the orbit is drawn.
        double angleStep = (Math.PI * 2) / totalTools;
        // Only non-empty slots before this one are counted, so empty slots leave no holes in the
        // ring. With 4 filled slots and one filled slot before this one, the angle is -π/2 at
        // timeAngle 0, giving x -1 and z 0.
        double angle = (-getTotalToolsCount(player, slotIndex)) * angleStep + timeAngle;

        double offsetX = RADIUS * Math.sin(angle);
        double offsetZ = -RADIUS * Math.cos(angle);

        return new Vec3(
                player.m_20185_() + offsetX,
                player.m_20186_() + HEIGHT_OFFSET,
                player.m_20189_() + offsetZ
        );
    }

    /**
     * Scans the tools slots in order and keeps each non-empty bow or crossbow as its m_41777_
     * result; with no Curios inventory or no "tools" handler the list is empty.
     */
    private static List<ItemStack> copyAllRangedTools(Player player) {
        List<ItemStack> results = new ArrayList<>();
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler != null) {
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    if (!stack.m_41619_() && (stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem)) {
                        results.add(stack.m_41777_());
                    }
                }
            }
        });
        return results;
    }

    /**
     * Uses the same scan and filter as copyAllRangedTools but returns slot numbers, so the two
     * lists line up by position.
     */
    private static List<Integer> getRangedToolIndices(Player player) {
        List<Integer> indices = new ArrayList<>();
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler != null) {
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    if (!stack.m_41619_() && (stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem)) {
                        indices.add(i);
                    }
                }
            }
        });
        return indices;
    }

    /**
     * Counts every non-empty "tools" slot below slot index below, ranged or not, so the orbit
     * spacing includes all tools there.
     */
    private static int getTotalToolsCount(Player player, int below) {
        // A one-element array, so the lambda can add to the count.
        int[] count = {0};
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler != null) {
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                // Slot below itself is excluded, and the loop never reads past the handler's slot
                // count.
                for (int i = 0; i < stacks.getSlots() && i < below; i++) {
                    if (!stacks.getStackInSlot(i).m_41619_()) {
                        count[0]++;
                    }
                }
            }
        });
        return count[0];
    }

    /**
     * Returns the first ArrowItem stack in inventory slot order, as given by m_8020_, and the
     * caller's m_41774_ acts on that same object; ItemStack.f_41583_ comes back when there is
     * none.
     */
    private static ItemStack findArrow(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof ArrowItem) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }
}
