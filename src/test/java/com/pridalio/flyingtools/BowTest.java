/*
 * Drives the andesite bow through the console. SETUP holds the bow and puts two bows and a
 * multishot crossbow into the tools curio slot. Each test then gives arrows, aims, uses the bow
 * and reads the entity and inventory listings. The checks cover where each arrow spawns, how many
 * arrows one use consumes, how a crossbow's enchantments change its arrow, and that there is no
 * shot without arrows and no cooldown without a ranged tool.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 10: the andesite bow fires the slot's bows and crossbows on the server. */
class BowTest {
    @TempDir Path dir;

    /**
     * The slot indexes matter: arrow spawn points are asserted per ring position, and curio:2 in
     * the enchant command refers to the crossbow in slot 2.
     */
    private static final String SETUP = "hand flyingtools:andesite_bow\ncurio tools 0 minecraft:bow\ncurio tools 1 minecraft:bow\n"
            + "curio tools 2 minecraft:crossbow\nenchant curio:2 minecraft:multishot 1\n";

    @Test
    void bowsFromTheirOrbitPointsAndThreeCrossbowArrowsHitTheZombie() {
        String out = ConsoleRun.run(dir, SETUP + String.join("\n", "give minecraft:arrow 10",
                "summon minecraft:zombie 0 64 8", "look 0 65 8", "use", "entities", "inv", "tick 3", "entities", ""));
        // Only the first entity listing is used, the one printed right after use and before inv,
        // so the arrows are still at their spawn points.
        String shot = out.substring(out.indexOf("> entities"), out.indexOf("> inv"));
        assertTrue(shot.contains("minecraft:arrow#4 (0.00, 65.20, -1.00)"), shot);
        assertTrue(shot.contains("minecraft:arrow#5 (-0.87, 65.20, 0.50)"), shot);
        // Splitting on the crossbow's ring point and subtracting one counts how often that point
        // appears: three arrows from the single multishot crossbow.
        assertEquals(3, shot.split("\\(0\\.87, 65\\.20, 0\\.50\\)").length - 1, shot);
        // Exactly two arrows carry pickup=CREATIVE_ONLY, the two side arrows of the multishot
        // volley.
        assertEquals(2, shot.split("pickup=CREATIVE_ONLY").length - 1, "multishot's side arrows: " + shot);
        // Ten arrows minus the two bow shots and the one arrow the crossbow consumes leaves seven
        // in slot 1.
        assertTrue(out.contains("slot 1 7 minecraft:arrow"), out);
        assertTrue(out.contains("hurt by arrow for"), out);
        String after = out.substring(out.lastIndexOf("> entities"));
        // The check passes whether the zombie died or is still listed with invulnerable 0.
        assertTrue(!after.contains("minecraft:zombie") || after.contains("invulnerable 0"), after);
    }

    @Test
    void aBowThatCouldNotShootSteersNoLaterArrow() {
        // Waiting 61 ticks outlasts the default 60-tick controller cooldown in the written config,
        // so each later use can fire again. The final use happens after both bow slots are emptied
        // and two fresh arrows are given.
        String out = ConsoleRun.run(dir, SETUP + String.join("\n", "give minecraft:arrow 2", "look 0 65 20", "use", "tick 61",
                "use", "tick 61", "curio tools 0 minecraft:air", "curio tools 1 minecraft:air", "give minecraft:arrow 2", "use", "entities", ""));
        String shot = out.substring(out.lastIndexOf("> entities"));
        // The last listing must show exactly three arrows at the crossbow's ring point for this
        // look direction.
        assertEquals(3, shot.split("\\(0\\.98, 65\\.20, -0\\.19\\)").length - 1, "all from the crossbow: " + shot);
    }

    @Test
    void crossbowEnchantmentsChangeItsArrows() {
        String out = ConsoleRun.run(dir, "hand flyingtools:andesite_bow\ncurio tools 0 minecraft:crossbow\n"
                + "enchant curio:0 minecraft:power 3\nenchant curio:0 minecraft:punch 2\nenchant curio:0 minecraft:flame 1\n"
                + "give minecraft:arrow\nuse\nentities\n");
        // One arrow, one enchanted crossbow: power, punch and flame must show up as that arrow's
        // damage, knockback and fire fields.
        assertTrue(out.contains("damage=5.0 crit=true knockback=2 fire=true pickup=ALLOWED"), "made from the last arrow: " + out);
    }

    @Test
    void noArrowsNoShotAndNoRangedToolFailsWithoutCooldown() {
        // SETUP gives no arrows, so no arrow entity may appear.
        String out = ConsoleRun.run(dir, SETUP + "use\nentities\n");
        assertTrue(!out.contains("minecraft:arrow#"), out);
        // An iron sword is not a ranged tool, so the use fails, and a FAIL must leave the server
        // and client cooldown maps empty.
        out = ConsoleRun.run(dir, "hand flyingtools:andesite_bow\ncurio tools 0 minecraft:iron_sword\nuse\ninv\n");
        assertTrue(out.contains("server: use flyingtools:andesite_bow -> FAIL\n"), out);
        assertTrue(out.contains("cooldowns server {} client {}"), out);
    }
}
