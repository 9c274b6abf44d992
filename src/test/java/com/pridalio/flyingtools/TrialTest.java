/*
 * Runs scripted console sessions through ConsoleRun and checks the printed text of the YourSelf
 * trial that using flyingtools:askyourheart starts. Each test builds on START, and its assertions
 * cut the output at "> command" echoes to read chat, damage, inventory, entity and data lines.
 * Before every test, shortIntervals sets three tool intervals to 5 in the yourself config under
 * the temporary directory.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 16 and 17: the YourSelf trial, and the summoner's death, respawn and change of dimension. */
class TrialTest {
    @TempDir Path dir;
    private Path yourself;

    /**
     * START ends with use then tick 2, so any command appended after it runs two ticks after the
     * item is used.
     */
    private static final String START = "give flyingtools:askyourheart\ngive minecraft:iron_sword\n"
            + "curio tools 0 minecraft:diamond_sword\noffhand minecraft:bow\neffect minecraft:speed 60 1\nuse\ntick 2\n";

    /** Short intervals, so that a whole trial stays short. */
    @BeforeEach
    void shortIntervals() throws Exception {
        // The edits work on config/flyingtools-yourself.toml under dir, so one plain run comes
        // before them.
        ConsoleRun.run(dir, "inv\n");
        yourself = dir.resolve("config/flyingtools-yourself.toml");
        for (String key : new String[] {"wood_tool", "iron_tool", "diamond_tool"}) ConsoleRun.edit(yourself, key, "5");
    }

    @Test
    void theTrialTakesEverythingHurtsByShareCapsHitsAndGivesItAllBack() throws Exception {
        String out = ConsoleRun.run(dir, START + "inv\nhand minecraft:diamond_sword\nattack flyingtools:yourself\ntick 60\n");
        // START holds no inv, so the first "> inv" echo is the listing taken just after the trial
        // began.
        String taken = out.substring(out.indexOf("> inv"));
        assertTrue(out.contains("[chat to Dev] 你凭什么认为你有资格号令它们？"), out);
        assertTrue(taken.contains("mainhand 0 minecraft:air\noffhand 0 minecraft:air\ncurios tools (8 slots): -, -"), taken);
        // Only the text before "cooldowns" is searched, so the listing must show no effect once
        // the speed effect from START is taken.
        assertFalse(taken.substring(0, taken.indexOf("cooldowns")).contains("effect"), taken);
        assertTrue(out.contains("hurt by player for 1.0, health"), "the diamond sword's hit is capped: " + out);
        assertTrue(out.contains("Player Dev#1 (0.00, 64.00, 0.00) hurt by magic for 1.5999999"), "8% of 20: " + out);

        // A fresh run sets these keys to 0.0 and makes no attack, and after 400 ticks expects
        // every item and the effect returned.
        for (String key : new String[] {"wood", "iron", "diamond", "arrow"}) ConsoleRun.edit(yourself, key, "0.0");
        out = ConsoleRun.run(dir, START + "tick 400\ninv\nentities\n");
        String back = out.substring(out.lastIndexOf("> inv"));
        assertTrue(out.contains("[chat to Dev] 问心无愧"), out);
        assertTrue(back.contains("flyingtools:commander") && back.contains("minecraft:iron_sword")
                && back.contains("offhand 1 minecraft:bow") && back.contains("1 minecraft:diamond_sword,")
                && back.contains("effect minecraft:speed"), back);
        assertFalse(back.contains("flyingtools:yourself#"), back);
    }

    @Test
    void savedAndLoadedThenBroughtDownItGivesEverythingBack() throws Exception {
        String out = ConsoleRun.run(dir, START + "tick 110\ndata flyingtools:yourself\n");
        // The echo "> data flyingtools:yourself" is 27 characters, so +28 also skips the character
        // after it and the first line left is the entity's data.
        String data = out.substring(out.indexOf("> data flyingtools:yourself") + 28).lines().findFirst().orElseThrow();
        assertTrue(data.contains("summoner:[I;") && data.contains("profile:{name:\"Dev\"") && data.contains("phase:2"), data);
        out = ConsoleRun.run(dir, "summon flyingtools:yourself 0 66 8 " + data + "\ndata flyingtools:yourself\n");
        String loaded = out.substring(out.lastIndexOf("> data"));
        // Everything from ",lt:" to the end of the saved line, which the loaded entity must repeat
        // unchanged.
        String age = data.substring(data.indexOf(",lt:"));
        // Runs from "summoner:" up to but not including the first "]" after it, e.g.
        // summoner:[I;1,2,3,4 for a four-int array.
        String summoner = data.substring(data.indexOf("summoner:"), data.indexOf("]", data.indexOf("summoner:")));
        assertTrue(loaded.contains("phase:2") && loaded.contains("profile:{name:\"Dev\"") && loaded.contains(age) && loaded.contains(summoner), loaded);

        ConsoleRun.edit(yourself, "max", "2.0");
        out = ConsoleRun.run(dir, START + "attack flyingtools:yourself\ntick 15\nattack flyingtools:yourself\ninv\n");
        String back = out.substring(out.lastIndexOf("> inv"));
        assertTrue(out.contains("flyingtools:yourself#3 (") && out.contains(" died"), out);
        assertTrue(back.contains("minecraft:iron_sword") && back.contains("1 minecraft:diamond_sword,"), back);
    }

    @Test
    void deathRemovesTheDuplicateAndRespawnRestoresThenTheNetherRemovesIt() {
        // One session: a trial, death, respawn, then a second trial without the iron sword give, a
        // trip to the Nether and back, and a final entity list.
        String out = ConsoleRun.run(dir, START + "kill\nentities\nrespawn\ninv\n" + START.replace("give minecraft:iron_sword\n", "")
                + "dimension minecraft:the_nether\ndimension minecraft:overworld\nentities\n");
        assertTrue(out.contains("[chat to Dev] 功亏一篑"), out);
        String afterDeath = out.substring(out.indexOf("> entities"), out.indexOf("> respawn"));
        assertFalse(afterDeath.contains("flyingtools:yourself#"), afterDeath);
        String restored = out.substring(out.indexOf("> inv"));
        assertTrue(restored.contains("minecraft:iron_sword") && restored.contains("1 minecraft:diamond_sword,"), restored);
        assertTrue(out.contains("[chat to Dev] 真正的你……原来是懦夫"), out);
        assertFalse(out.substring(out.lastIndexOf("> entities")).contains("flyingtools:yourself#"), out);
    }

    @Test
    void aSecondDuplicateTakesNoSecondCapture() {
        // A second askyourheart is used during the first trial; the stick given with it must still
        // be in the last inventory listing.
        String out = ConsoleRun.run(dir, START + "give flyingtools:askyourheart\ngive minecraft:stick\nuse\ntick 2\ninv\n");
        assertTrue(out.substring(out.lastIndexOf("> inv")).contains("slot 1 1 minecraft:stick"), out);
    }
}
