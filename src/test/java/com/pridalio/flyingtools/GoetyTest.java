/*
 * Checks that Goety staves in the slot cast their focus when the Commander is used. The
 * @BeforeEach run writes the config and cuts the Commander cooldown to one tick. The tests count
 * damage messages by amount to tell instant, charging and every-tick foci apart. They also check
 * that two staves cast independently, and that a host started without Goety prints no error or
 * exception.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 13: Goety staves in the slot cast through the Commander. */
class GoetyTest {
    @TempDir Path dir;

    private static final String SETUP = "hand flyingtools:commander\nsummon minecraft:zombie 0 64 8\nlook 0 65 8\n";

    /** A one-tick Commander cooldown, so the staff's own cooldown is what holds the next cast. */
    @BeforeEach
    void shortCommanderCooldown() throws Exception {
        ConsoleRun.run(dir, "inv\n");
        ConsoleRun.edit(dir.resolve("config/flyingtools-common.toml"), "\"flyingtools:cooldown\"", "1");
    }

    private static String staff(String focus) {
        // A staff item whose Focus tag holds one item of the named goety focus.
        return "goety:dark_staff{Focus:{id:\"goety:" + focus + "\",Count:1b}}";
    }

    @Test
    void instantCastsOnceThenItsFocusCoolsDown() {
        String out = ConsoleRun.run(dir, SETUP + "curio tools 0 " + staff("smite_focus") + "\nuse\ntick 2\nuse\ntick 30\nuse\n");
        // There are three uses: at the start, two ticks later, and after 30 more ticks. Only the
        // first and third should hit for 4.0.
        assertEquals(2, hits(out, "for 4.0"), out);
        // The text between the two tick commands holds only the second use's output.
        String second = out.substring(out.indexOf("tick 2"), out.indexOf("tick 30"));
        assertFalse(second.contains("hurt"), "on cooldown: " + second);
    }

    @Test
    void chargingFiresOnceAfterItsWindUpAndEverChargeEveryTick() {
        String out = ConsoleRun.run(dir, SETUP + "curio tools 0 " + staff("charged_bolt_focus") + "\nuse\ntick 15\ninv\ntick 10\n");
        // Nothing may be hurt before the inv at tick 15, and the whole run must show exactly one
        // 8.0 hit.
        assertFalse(out.substring(0, out.indexOf("> inv")).contains("hurt"), "still winding up: " + out);
        assertEquals(1, hits(out, "for 8.0"), out);
        out = ConsoleRun.run(dir, SETUP + "curio tools 0 " + staff("breath_focus") + "\nuse\ntick 10\n");
        // Requiring at least nine 1.0 hits over ten ticks allows one tick of slack for a focus
        // that hits every tick.
        assertTrue(hits(out, "for 1.0") >= 9, out);
    }

    @Test
    void twoStavesCastOnTheirOwnAndNothingWithoutGoety() {
        String out = ConsoleRun.run(dir, SETUP + "curio tools 0 " + staff("smite_focus")
                + "\ncurio tools 1 goety:nether_wand{Focus:{id:\"goety:charged_bolt_focus\",Count:1b}}\nuse\ntick 25\n");
        assertEquals(1, hits(out, "for 4.0"), out);
        assertEquals(1, hits(out, "for 8.0"), out);
        // --without goety starts the host without that mod, and the slot then holds only a sword.
        out = ConsoleRun.run(dir, SETUP + "curio tools 0 minecraft:iron_sword\nuse\ntick 5\n", "--without", "goety");
        assertFalse(out.contains("error") || out.contains("Exception"), out);
    }

    private static int hits(String out, String amount) {
        // The -1 limit keeps trailing empty strings, so a match at the end of the output is still
        // counted.
        return out.split("hurt by player " + amount, -1).length - 1;
    }
}
