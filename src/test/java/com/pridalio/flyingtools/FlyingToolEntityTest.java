/*
 * Summons the flying tool entity directly with NBT for its owner, tool, rotation and optional
 * flags, then ticks and inspects the entity list, its data and the render output. The tests cover
 * its per-tick flight, a single hit with knockback and its return home, removal when it has no
 * owner or passes its life limit, no hit when it is already marked as having hit, and continuing
 * home when loaded in the returning state.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 18: the flying tool entity, summoned with its owner and tool. */
class FlyingToolEntityTest {
    @TempDir Path dir;

    private static final String OWNER = "Owner:[I;940439953,-167562164,-1601161573,-1389718966]";
    private static final String SWORD = "Tool:{id:\"minecraft:iron_sword\",Count:1b,tag:{Enchantments:[{id:\"minecraft:sharpness\",lvl:2s}]}}";

    private static String summon(String extra, float yaw) {
        // extra is inserted after SWORD inside the braces, so it must start with a comma. Yaw 0
        // sends the tool toward positive z, as the motion check below shows.
        return "summon flyingtools:flying_tool 0 65 2 {" + OWNER + "," + SWORD + extra + ",Rotation:[" + yaw + "f,0.0f]}\n";
    }

    @Test
    void fliesHitsOnceKnocksBackAndReturnsHome() {
        String out = ConsoleRun.run(dir, "summon minecraft:zombie 0 64 8\n" + summon("", 0) + "tick 2\nentities\ndata flyingtools:flying_tool\nrender\ntick 30\nentities\n");
        // It starts at z 2 and moves 0.5 per tick, so after two ticks it is at z 3.
        assertTrue(out.contains("flyingtools:flying_tool#4 (0.00, 65.00, 3.00) motion (-0.00, -0.00, 0.50)"), "half a block a tick: " + out);
        String data = out.substring(out.indexOf("> data"));
        assertTrue(data.contains("Tool:{id:\"minecraft:iron_sword\"") && data.contains(OWNER)
                && data.contains("MeleeMode:0b,HitTarget:0b,LifeTicks:2"), data);
        assertTrue(out.contains("draw item minecraft:iron_sword glint at (0.00, 65.25, 3.00)"), out);
        // The -1 limit keeps trailing empty pieces, so a match at the very end of the output still
        // counts; the whole 30 ticks must show exactly one hit.
        assertEquals(1, out.split("hurt by mob for 6.5", -1).length - 1, out);
        String after = out.substring(out.lastIndexOf("> entities"));
        assertFalse(after.contains("flyingtools:flying_tool#"), after);
        // The zombie started at z 8, so a z reading of 9-point-something shows it was knocked back
        // about a block.
        assertTrue(after.contains("minecraft:zombie#3 (0.00, 64.00, 9."), "pushed back: " + after);
    }

    @Test
    void noOwnerTheLifeLimitAndOneHitOnly() {
        String out = ConsoleRun.run(dir, "summon flyingtools:flying_tool 0 65 2 {" + SWORD + "}\ntick 1\nentities\n"
                + "summon minecraft:zombie 0 64 8\n" + summon(",HitTarget:1b", 0) + summon(",LifeTicks:198", 180)
                + "tick 2\nentities\ntick 1\nentities\n");
        String[] lists = out.split("> entities");
        // lists[1] is the first entity listing, cut before the next summon.
        assertFalse(lists[1].substring(0, lists[1].indexOf("> summon")).contains("flyingtools:flying_tool#"), "no owner: " + lists[1]);
        assertTrue(lists[2].contains("flyingtools:flying_tool#6"), lists[2]);
        // The tool is still present at 198 plus 2 ticks; one more tick removes it.
        assertFalse(lists[3].contains("flyingtools:flying_tool#6"), "past 200 ticks: " + lists[3]);
        assertFalse(out.contains("hurt by mob"), "a tool that hit once hits no more: " + out);
    }

    @Test
    void aReloadedReturningToolGoesOnHome() {
        // It starts at z 6 already returning; after 20 ticks it must have reached its owner and
        // been removed.
        String out = ConsoleRun.run(dir, "summon flyingtools:flying_tool 0 65 6 {" + OWNER + "," + SWORD
                + ",Returning:1b,Rotation:[0.0f,0.0f]}\ntick 1\ndata flyingtools:flying_tool\ntick 20\nentities\n");
        assertTrue(out.contains("Returning:1b"), out);
        assertFalse(out.substring(out.lastIndexOf("> entities")).contains("flyingtools:flying_tool#"), out);
    }
}
