/*
 * Reads the render output for items drawn in a ring around the player. ring keeps only draws one
 * block from the origin horizontally at height 65.2, in the order they are printed. The first test
 * checks that a launched tool leaves the ring in both first- and third-person camera modes, and
 * that it is still drawn where it flies. The second checks that launched tools and arrows start
 * from the ring points their slots are drawn at when empty slots come first.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 8: the slot's tools circle the player in both camera modes, less the ones in flight. */
class OrbitTest {
    @TempDir Path dir;

    /**
     * Captures the item id and the x, y and z of each item draw marked GROUND.
     */
    private static final Pattern DRAW = Pattern.compile("draw item (\\S+) at \\((-?[\\d.]+), (-?[\\d.]+), (-?[\\d.]+)\\) GROUND");

    @Test
    void ringLeavesOutTheFlyingToolWhenAnEmptySlotComesFirst() {
        String out = ConsoleRun.run(dir, String.join("\n",
                "curio tools 1 minecraft:iron_sword", "curio tools 3 minecraft:diamond_axe",
                "hand flyingtools:andesite_sword", "render", "look 0 65 20", "use", "tick 1",
                "render", "camera third", "render", ""));
        // frames[0] is the text before the first render. The next three frames are before the
        // launch, just after it, and after switching to the third-person camera.
        String[] frames = out.split("> render");
        assertEquals("minecraft:iron_sword minecraft:diamond_axe", ring(frames[1]));
        assertEquals("minecraft:diamond_axe", ring(frames[2]));
        assertEquals("minecraft:diamond_axe", ring(frames[3]));
        assertTrue(frames[2].contains("draw item minecraft:iron_sword"), "the flying sword is drawn where it is");
    }

    @Test
    void launchedToolsAndArrowsLeaveFromWhereTheRingDrawsThemPastEmptySlots() {
        String out = ConsoleRun.run(dir, String.join("\n", "hand flyingtools:commander",
                "curio tools 1 minecraft:iron_sword", "curio tools 3 minecraft:bow", "curio tools 4 minecraft:diamond_axe",
                "give minecraft:arrow 10", "look 0 65 20", "render", "use", "render", "entities", ""));
        String[] frames = out.split("> render");
        // Three occupied slots are spaced 120 degrees apart in order of occupied slots, skipping
        // empty ones. Slot 1 takes (0, -1) and slot 3 takes (-0.87, 0.5).
        assertTrue(frames[1].contains("draw item minecraft:iron_sword at (0.00, 65.20, -1.00)"), frames[1]);
        assertTrue(frames[1].contains("draw item minecraft:bow at (-0.87, 65.20, 0.50)"), frames[1]);
        assertTrue(frames[2].contains("draw item minecraft:iron_sword at (0.00, 65.20, -1.00)"), "launched from its ring point: " + frames[2]);
        // The arrow shot from the bow must start at the bow's ring point.
        assertTrue(out.contains("minecraft:arrow#3 (-0.87, 65.20, 0.50)"), "shot from the bow's ring point: " + out);
    }

    /** The items drawn one block from the player at ring height. */
    private static String ring(String frame) {
        StringBuilder found = new StringBuilder();
        Matcher m = DRAW.matcher(frame);
        while (m.find()) {
            double x = Double.parseDouble(m.group(2)), y = Double.parseDouble(m.group(3)), z = Double.parseDouble(m.group(4));
            // A tolerance of 0.02 absorbs the two-decimal rounding: hypot(-0.87, 0.5) is about
            // 1.003.
            if (Math.abs(Math.hypot(x, z) - 1.0) < 0.02 && Math.abs(y - 65.2) < 0.01) found.append(found.length() > 0 ? " " : "").append(m.group(1));
        }
        return found.toString();
    }
}
