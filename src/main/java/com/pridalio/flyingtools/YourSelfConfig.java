/*
 * Declares twelve settings on one ForgeConfigSpec: four firing intervals, two projectile speeds,
 * four damage fractions, a maximum health and a per-hit damage cap. Their values are copied into
 * public static fields whenever Forge fires a ModConfigEvent for that spec. The static fields
 * start at the same defaults as the spec, so reads before the first event see those defaults.
 */
package com.pridalio.flyingtools;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * 真我相关的配置管理。
 */
@Mod.EventBusSubscriber(modid = "flyingtools", bus = Mod.EventBusSubscriber.Bus.MOD)
public class YourSelfConfig {

    /**
     * Each define call registers a value on this builder, so every value must be declared above
     * SPEC; static initializers run in textual order, which guarantees that.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Intervals are bounded to 1..72000 ticks. At the 20 ticks per second implied by the defaults
     * (30 ticks = 1.5 seconds), the upper bound is one hour.
     */
    private static final ForgeConfigSpec.IntValue INTERVAL_WOOD = BUILDER
            .comment("阶段一：木工具的发射间隔（tick，默认 30 = 1.5 秒）。")
            .defineInRange("interval.wood_tool", 30, 1, 72000);

    private static final ForgeConfigSpec.IntValue INTERVAL_IRON = BUILDER
            .comment("阶段二：铁工具的发射间隔（tick，默认 30 = 1.5 秒）。")
            .defineInRange("interval.iron_tool", 30, 1, 72000);

    private static final ForgeConfigSpec.IntValue INTERVAL_DIAMOND = BUILDER
            .comment("阶段三：钻石工具的发射间隔（tick，默认 30 = 1.5 秒）。")
            .defineInRange("interval.diamond_tool", 30, 1, 72000);

    private static final ForgeConfigSpec.IntValue INTERVAL_ARROW = BUILDER
            .comment("弓/弩箭矢的发射间隔（tick，默认 4，即每 4 tick 一箭）。")
            .defineInRange("interval.arrow", 4, 1, 72000);

    /**
     * Speeds range from 0.01 to 10 blocks per tick, so the top value is 200 blocks per second.
     */
    private static final ForgeConfigSpec.DoubleValue SPEED_TOOL = BUILDER
            .comment("工具类发射物的飞行速度（格/tick，默认 0.8 = 16 格/秒）。")
            .defineInRange("speed.tool", 0.8, 0.01, 10.0);

    private static final ForgeConfigSpec.DoubleValue SPEED_ARROW = BUILDER
            .comment("箭矢类发射物的飞行速度（格/tick，默认 0.8 = 16 格/秒）。")
            .defineInRange("speed.arrow", 0.8, 0.01, 10.0);

    /**
     * Damage values are fractions of the player's maximum health in 0..1; for example, 0.08
     * against a player with 20 maximum health gives 1.6.
     */
    private static final ForgeConfigSpec.DoubleValue DAMAGE_WOOD = BUILDER
            .comment("木工具命中对玩家造成的伤害（占玩家最大生命值百分比，默认 0.08 = 8%）。")
            .defineInRange("damage.wood", 0.08, 0.0, 1.0);

    private static final ForgeConfigSpec.DoubleValue DAMAGE_IRON = BUILDER
            .comment("铁工具命中对玩家造成的伤害（占玩家最大生命值百分比，默认 0.12 = 12%）。")
            .defineInRange("damage.iron", 0.12, 0.0, 1.0);

    private static final ForgeConfigSpec.DoubleValue DAMAGE_DIAMOND = BUILDER
            .comment("钻石工具命中对玩家造成的伤害（占玩家最大生命值百分比，默认 0.15 = 15%）。")
            .defineInRange("damage.diamond", 0.15, 0.0, 1.0);

    private static final ForgeConfigSpec.DoubleValue DAMAGE_ARROW = BUILDER
            .comment("箭矢命中对玩家造成的伤害（占玩家最大生命值百分比，默认 0.03 = 3%）。")
            .defineInRange("damage.arrow", 0.03, 0.0, 1.0);

    private static final ForgeConfigSpec.DoubleValue MAX_HEALTH = BUILDER
            .comment("真我的最大生命值（默认 99999）。可被拳头打死，但需要大量次数。")
            .defineInRange("health.max", 99999.0, 1.0, 1000000.0);

    /**
     * Unlike the maximum health, whose lower bound is 1.0, this cap may be set to 0.0.
     */
    private static final ForgeConfigSpec.DoubleValue MAX_DAMAGE_PER_HIT = BUILDER
            .comment("真我单次受到伤害的上限（默认 1.0）。任何攻击（包括拳头）造成的伤害都会被限制在此值以内。")
            .defineInRange("health.max_damage_per_hit", 1.0, 0.0, 1000000.0);

    /**
     * Package-private, so only classes in this package can reach the spec; onLoad matches events
     * against this exact instance.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    // 缓存值（ModConfigEvent 触发时刷新）
    public static int intervalWood = 30;
    public static int intervalIron = 30;
    public static int intervalDiamond = 30;
    public static int intervalArrow = 4;
    public static double speedTool = 0.8;
    public static double speedArrow = 0.8;
    /**
     * The damage fractions are cached as float, narrowed from the spec's double values in onLoad.
     */
    public static float pctWood = 0.08f;
    public static float pctIron = 0.12f;
    public static float pctDiamond = 0.15f;
    public static float pctArrow = 0.03f;
    public static double maxHealth = 99999.0;
    public static double maxDamagePerHit = 1.0;

    @SubscribeEvent
    public static void onLoad(ModConfigEvent event) {
        // ModConfigEvent is fired per config, so comparing spec identity skips events for any
        // other config of the mod and keeps their values out of these fields.
        if (event.getConfig().getSpec() != SPEC) return;
        // Runs for both loading and reloading events, since both extend ModConfigEvent, so
        // reloaded values replace the earlier cached ones.
        intervalWood = INTERVAL_WOOD.get();
        intervalIron = INTERVAL_IRON.get();
        intervalDiamond = INTERVAL_DIAMOND.get();
        intervalArrow = INTERVAL_ARROW.get();
        speedTool = SPEED_TOOL.get();
        speedArrow = SPEED_ARROW.get();
        pctWood = DAMAGE_WOOD.get().floatValue();
        pctIron = DAMAGE_IRON.get().floatValue();
        pctDiamond = DAMAGE_DIAMOND.get().floatValue();
        pctArrow = DAMAGE_ARROW.get().floatValue();
        maxHealth = MAX_HEALTH.get();
        maxDamagePerHit = MAX_DAMAGE_PER_HIT.get();
    }
}
