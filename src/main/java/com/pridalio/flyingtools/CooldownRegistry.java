/*
 * Holds cooldown values as shared static state: a base and per-item overrides, plus a separate
 * base and overrides for curios "tools" items, which ToolCooldownManager reads. ensureLoaded fills
 * them once, first from Config and then from CooldownConfigEvent listeners. If it runs before
 * Config loads, weaponCooldown is still 0 and the base becomes 60.
 */
package com.pridalio.flyingtools;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.common.MinecraftForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安山工具的冷却配置：基础值加 "itemId -> tick" 的单物品覆盖。
 */
public class CooldownRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger("flyingtools");

    /** 全体安山工具的基础冷却（tick）；取自配置 `flyingtools:cooldown`。 */
    public static int baseCooldown = 60;

    /** 单物品冷却覆盖：itemId -> tick。 */
    public static final Map<String, Integer> overrides = new HashMap<>();

    /** curios "tools" 栏物品的基础冷却（tick）。 */
    public static int extraBaseCooldown = 0;

    /** curios "tools" 栏单物品冷却覆盖：itemId -> tick。 */
    public static final Map<String, Integer> extraOverrides = new HashMap<>();

    private static boolean loaded = false;

    /** 首次调用时读取配置并 post 一次事件，让监听者登记冷却值。 */
    public static void ensureLoaded() {
        if (loaded) return;
        // Set before posting, so a listener that calls ensureLoaded again returns at once instead
        // of posting a second event.
        loaded = true;
        // 配置 flyingtools:cooldown；非正值用默认 60
        baseCooldown = Config.weaponCooldown > 0 ? Config.weaponCooldown : 60;
        // 监听者经此事件直接改写静态字段
        MinecraftForge.EVENT_BUS.post(new CooldownConfigEvent());
        LOGGER.info("FlyingTools cooldown config resolved: base={}, overrides={}", baseCooldown, overrides);
    }

    /** 取某物品的冷却 tick：有覆盖用覆盖，否则基础值。 */
    public static int getCooldown(String itemId) {
        // An override of 0 is returned as 0, not replaced by the base, and only the plain
        // overrides are read here, never the extra ones.
        return overrides.getOrDefault(itemId, baseCooldown);
    }
}
