/*
 * Runs the console host in a fresh temporary directory for each test and checks its printed
 * transcript for the Ask Your Heart item. The tests cover crafting it from three given
 * ingredients, using it on open ground, and using it while walled in by stone. Each test joins its
 * commands with newlines, passes the script to ConsoleRun and searches the returned text, so every
 * assertion depends on the exact wording the host prints.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 14 and 15: Ask Your Heart is crafted with its crafter's head and summons YourSelf where there is room. */
class AskYourHeartTest {
    @TempDir Path dir;

    @Test
    void craftedWithTheCrafterDrawnAsTheirHeadWithThreeTooltipLines() {
        // The trailing empty string makes the joined script end in a newline, so the last command,
        // tooltip, is read as a complete line.
        String out = ConsoleRun.run(dir, String.join("\n", "give minecraft:diamond", "give minecraft:gold_ingot",
                "give minecraft:paper", "craft flyingtools:askyourheart", "render", "tooltip flyingtools:askyourheart", ""));
        assertTrue(out.contains("crafted 1 flyingtools:askyourheart {SkullOwner:{Name:\"Dev\",Id:[I;"), out);
        assertTrue(out.contains("draw skull Dev skin minecraft:skins/dev"), out);
        // Cutting at the tooltip command means these lines are matched in the tooltip listing
        // itself, not in the crafting or render output printed earlier.
        String tooltip = out.substring(out.indexOf("> tooltip"));
        assertTrue(tooltip.contains("Ask Your Heart\n  开启试炼的钥匙……\n  试炼会暂时没收你身上全部的物品……\n  在试炼中获取的物品"), tooltip);
    }

    @Test
    void summonsAboutEightBlocksAheadAndIsUsedUp() {
        String out = ConsoleRun.run(dir, "hand flyingtools:askyourheart\nuse\ninv\nentities\n");
        assertTrue(out.contains("server: use flyingtools:askyourheart -> CONSUME"), out);
        assertTrue(out.contains("mainhand 0 minecraft:air"), out);
        // The coordinates of the last yourself entity are taken from its "(x, y, z)" text. The
        // distance uses only x and z, so height does not count, and the 4.5 to 11.5 window leaves
        // slack around the expected spot.
        String yourself = out.substring(out.lastIndexOf("flyingtools:yourself#"));
        String[] pos = yourself.substring(yourself.indexOf('(') + 1, yourself.indexOf(')')).split(", ");
        double distance = Math.hypot(Double.parseDouble(pos[0]), Double.parseDouble(pos[2]));
        assertTrue(distance > 4.5 && distance < 11.5, yourself);
    }

    @Test
    void fencedInByStoneItWarnsAndIsKept() {
        // Stone fills x -4..4, y 61..69, z 3..12 before the use. The test expects a chat warning,
        // the item still in the main hand, and no yourself entity listed.
        String out = ConsoleRun.run(dir, "fill -4 61 3 4 69 12 minecraft:stone\nhand flyingtools:askyourheart\nuse\ninv\nentities\n");
        assertTrue(out.contains("[chat to Dev] 这里对试炼来说似乎不够宽敞"), out);
        assertTrue(out.contains("mainhand 1 flyingtools:askyourheart"), out);
        assertFalse(out.contains("flyingtools:yourself#"), out);
    }
}
