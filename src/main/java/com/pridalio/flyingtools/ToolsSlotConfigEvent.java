package com.pridalio.flyingtools;

import net.minecraftforge.eventbus.api.Event;

/**
 * 可通过 {@link #slots(int)} 设置 tools 栏格子数量（限制在 1 到 54 之间）。
 */
public class ToolsSlotConfigEvent extends Event {
    public ToolsSlotConfigEvent() {}

    public void slots(int n) {
        // Clamped to 1..54, e.g. slots(0) gives 1 and slots(100) gives 54.
        FlyingTools.toolsSlotSize = Math.max(1, Math.min(54, n));
    }
}
