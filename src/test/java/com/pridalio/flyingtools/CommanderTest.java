/*
 * Arms the Commander with an iron sword and a bow and uses it at a zombie. The first use both
 * launches the sword and fires the bow, and is expected to get a 10-tick cooldown on both sides.
 * The script then empties the bow slot, waits 15 ticks and uses the Commander again. With only the
 * sword to launch, the cooldown becomes the config's 60. After the sword returns, the Commander's
 * cooldown is cleared and only the bow's own cooldown remains on the server.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 11: the Commander launches melee tools, fires ranged ones, and is drawn by its own renderer. */
class CommanderTest {
    @TempDir Path dir;

    @Test
    void launchesAndFiresWithTheRangedCooldownThenTheSwordsWhichClearsOnReturn() {
        String out = ConsoleRun.run(dir, String.join("\n", "hand flyingtools:commander",
                "curio tools 0 minecraft:iron_sword", "curio tools 1 minecraft:bow", "give minecraft:arrow 10",
                "summon minecraft:zombie 0 64 8", "look 0 65 8", "use", "entities",
                "curio tools 1 minecraft:air", "tick 15", "use", "tick 20", "inv", "render", ""));
        assertTrue(out.contains("client: use flyingtools:commander -> SUCCESS, cooldown 10"), out);
        assertTrue(out.contains("server: use flyingtools:commander -> SUCCESS, cooldown 10"), out);
        assertTrue(out.contains("minecraft:arrow#"), "the bow fired on the server: " + out);
        // 6.0 is the iron sword's hit, so this message shows the sword really flew in the first
        // use.
        assertTrue(out.contains("hurt by player for 6.0"), "the sword flew: " + out);
        assertTrue(out.contains("client: use flyingtools:commander -> SUCCESS, cooldown 60"), out);
        // The 20-tick wait lets the sword return. The Commander entry is then gone from both maps,
        // while the server still holds the bow's own 25.
        assertTrue(out.contains("cooldowns server {minecraft:bow=25} client {}"), "cleared on both sides: " + out);
        assertTrue(out.contains("draw model flyingtools:item/commander_block glint at"), out);
    }
}
