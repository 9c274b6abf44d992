// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns on one side's own tick clock.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemCooldowns {
    private record Cooldown(int start, int end) {}

    private final Map<Item, Cooldown> cooldowns = new LinkedHashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) { return host$remaining(item) > 0; }

    /** Puts the item on cooldown for that many ticks (0 or less: none). */
    public void m_41524_(Item item, int ticks) {
        if (ticks <= 0) cooldowns.remove(item);
        else cooldowns.put(item, new Cooldown(tickCount, tickCount + ticks));
    }

    public void m_41527_(Item item) { cooldowns.remove(item); }

    /** One tick passes; finished cooldowns go. */
    public void m_41518_() {
        tickCount++;
        cooldowns.values().removeIf(c -> c.end <= tickCount);
    }

    /** Ticks left on the item's cooldown. */
    public int host$remaining(Item item) {
        Cooldown c = cooldowns.get(item);
        return c == null ? 0 : Math.max(0, c.end - tickCount);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        cooldowns.forEach((item, c) -> b.append(b.length() > 1 ? ", " : "").append(item).append('=').append(c.end - tickCount));
        return b.append('}').toString();
    }
}
