/*
 * Posted by CooldownRegistry.ensureLoaded so listeners can set cooldowns for normal and curios
 * "tools" use. Each method writes straight into CooldownRegistry's static fields and clamps its
 * input, so the base stays at least 1 and the other values at least 0.
 */
package com.pridalio.flyingtools;

import net.minecraftforge.eventbus.api.Event;

/**
 * 冷却配置事件：监听者调用这些方法登记冷却数值，直接写入 CooldownRegistry。
 */
public class CooldownConfigEvent extends Event {
    /** 默认基础冷却（tick），至少为 1。 */
    public void base(int ticks) {
        CooldownRegistry.baseCooldown = Math.max(1, ticks);
    }

    /** 单物品冷却（tick），负值按 0 处理。 */
    public void set(String itemId, int ticks) {
        CooldownRegistry.overrides.put(itemId, Math.max(0, ticks));
    }

    /** curios "tools" 栏物品的基础冷却（tick），负值按 0 处理。 */
    public void extraBase(int ticks) {
        CooldownRegistry.extraBaseCooldown = Math.max(0, ticks);
    }

    /** curios "tools" 栏单物品冷却（tick），负值按 0 处理。 */
    public void extraSet(String itemId, int ticks) {
        CooldownRegistry.extraOverrides.put(itemId, Math.max(0, ticks));
    }
}
