/*
 * Declares the common config entries: tool cooldown, curios "tools" slot count, and whether TACZ
 * and Goety items may go in that slot. Each time Forge fires a ModConfigEvent on the mod bus, the
 * values are copied into public static fields. Other classes read those fields, so they hold 0 and
 * false until the first load event.
 */
package com.pridalio.flyingtools;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = FlyingTools.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * One builder collects every entry, and static field order makes SPEC get built only after all
     * four define calls above it.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.IntValue WEAPON_COOLDOWN = BUILDER
            .comment("安山工具的冷却时间（tick，默认 60）；弓的冷却等比延长。")
            .defineInRange("flyingtools:cooldown", 60, 1, 72000);

    private static final ForgeConfigSpec.IntValue TOOLS_SLOTS = BUILDER
            .comment("curios \"tools\" 栏位数（飞行工具可装备数量，默认 8，范围 1~54）；KubeJS event.slots(n) 可覆盖。")
            .defineInRange("flyingtools:tools_slots", 8, 1, 54);

    private static final ForgeConfigSpec.BooleanValue ENABLE_TACZ = BUILDER
            .comment("是否允许把 TACZ 的枪放入 curios \"tools\" 工具栏（默认 true；设为 false 则拒绝）。")
            .define("flyingtools:enable_tacz", true);

    private static final ForgeConfigSpec.BooleanValue ENABLE_GOETY = BUILDER
            .comment("是否允许把 Goety 的魔杖/法杖放入 curios \"tools\" 工具栏（默认 true；设为 false 则拒绝）。")
            .define("flyingtools:enable_goety", true);

    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Stays 0 until onLoad runs, so CooldownRegistry and FlyingTools replace a non-positive value
     * with 60 or 8.
     */
    public static int weaponCooldown;
    public static int toolsSlots;
    public static boolean enableTacz;
    public static boolean enableGoety;

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event)
    {
        weaponCooldown = WEAPON_COOLDOWN.get();
        toolsSlots = TOOLS_SLOTS.get();
        enableTacz = ENABLE_TACZ.get();
        enableGoety = ENABLE_GOETY.get();
    }
}
