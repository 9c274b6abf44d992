/*
 * Puts a sharpness 3 iron sword and a sharpness 5 diamond sword in the slot, holds an andesite
 * sword and gives an andesite axe, then lists the inventory after ten ticks. It then empties both
 * slots, waits another ten ticks and lists again. The held sword should first show sharpness 5 and
 * the axe no enchantment; after the slots are emptied, the sword should show none.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 9: controllers take the highest level of each enchantment among the slot's tools of their type. */
class EnchantSyncTest {
    @TempDir Path dir;

    @Test
    void highestLevelWithinTenTicksAndClearedWhenGone() {
        String out = ConsoleRun.run(dir, String.join("\n",
                "curio tools 0 minecraft:iron_sword{Enchantments:[{id:\"minecraft:sharpness\",lvl:3s}]}",
                "curio tools 1 minecraft:diamond_sword", "enchant curio:1 minecraft:sharpness 5",
                "hand flyingtools:andesite_sword", "give flyingtools:andesite_axe", "tick 10", "inv",
                "curio tools 0 minecraft:air", "curio tools 1 minecraft:air", "tick 10", "inv", ""));
        String first = out.substring(0, out.indexOf("curio tools 0 minecraft:air"));
        assertTrue(first.contains("mainhand 1 flyingtools:andesite_sword {minecraft:sharpness=5}"), first);
        // The axe's line ending right after its id means no enchantment map was printed for it.
        assertTrue(first.contains("flyingtools:andesite_axe\n"), "an axe takes no sword enchantments: " + first);
        String second = out.substring(out.lastIndexOf("> inv"));
        // A newline right after the id shows the sharpness copied earlier was removed once no
        // sword remained.
        assertTrue(second.contains("mainhand 1 flyingtools:andesite_sword\n"), second);
    }
}
