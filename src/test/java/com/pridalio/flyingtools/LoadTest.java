/*
 * Checks start-up: the load message, the creative tab entries, the tools curio slot, summoning the
 * yourself entity, and a render pass that draws an entity model. The second test sets the slot
 * count through a test listener property and expects it to be kept within 1 to 54. slots parses
 * that count from inv output and is also used by ConfigTest.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 1: the mod loads its items, entity types, tab, channel, slot type, attributes and renderers. */
class LoadTest {
    @TempDir Path dir;

    @Test
    void loadsItemsTabSlotsAndEntities() {
        String out = ConsoleRun.run(dir, String.join("\n",
                "creative", "inv", "summon flyingtools:yourself 0 64 8", "render", "") + "\n");
        assertTrue(out.contains("FlyingTools loaded! (tools slots = 8)"), out);
        String tab = out.substring(out.indexOf("tab Flying Tools:"));
        for (String name : List.of("Andesite Sword", "Andesite Axe", "Andesite Pickaxe", "Andesite Shovel",
                "Andesite Hoe", "Andesite Bow", "Commander", "Ask Your Heart")) {
            // Each tab entry is indented two spaces and followed by its flyingtools id in
            // parentheses.
            assertTrue(tab.contains("  " + name + " (flyingtools:"), name);
        }
        assertTrue(out.contains("curios tools (8 slots)"), out);
        assertTrue(out.contains("summoned flyingtools:yourself"), out);
        assertTrue(out.contains("draw entity-model"), out);
    }

    @Test
    void anotherModsListenerSizesTheSlotWithinOneTo54() {
        // The requested size is clamped: 100 becomes 54, 0 becomes 1, and 12 is kept.
        assertEquals(54, slots(ConsoleRun.runWith(List.of("-Dtestlistener.slots=100"), dir, "inv\n")));
        assertEquals(1, slots(ConsoleRun.runWith(List.of("-Dtestlistener.slots=0"), dir, "inv\n")));
        assertEquals(12, slots(ConsoleRun.runWith(List.of("-Dtestlistener.slots=12"), dir, "inv\n")));
    }

    static int slots(String out) {
        int at = out.indexOf("curios tools (");
        // 14 is the length of "curios tools (", so the number starts there and ends at " slots)".
        return Integer.parseInt(out.substring(at + 14, out.indexOf(" slots)", at)));
    }
}
