/*
 * Each test first runs the console with only inv so the host writes its default config files under
 * the temporary directory. The test then reads the files or edits them with ConsoleRun.edit and
 * starts a second run to see the new value take effect. The tests cover the common TOML, the
 * per-tool cooldown JSON, the yourself TOML, and a value outside the allowed range.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 2 and 3: the config files are written with defaults and edited values work on the next start. */
class ConfigTest {
    @TempDir Path dir;

    @Test
    void commonConfigWrittenThenEditedSlotsTakeEffect() throws Exception {
        // This run's output is ignored; it only creates the config files read below.
        ConsoleRun.run(dir, "inv\n");
        Path common = dir.resolve("config/flyingtools-common.toml");
        String text = Files.readString(common, StandardCharsets.UTF_8);
        assertTrue(text.contains("\"flyingtools:cooldown\" = 60"), text);
        assertTrue(text.contains("\"flyingtools:tools_slots\" = 8"), text);
        assertTrue(text.contains("\"flyingtools:enable_tacz\" = true"), text);
        assertTrue(Files.readString(dir.resolve("config/flyingtools/tool_cooldowns.json")).contains("\"minecraft:iron_sword\": 15"));

        ConsoleRun.edit(common, "\"flyingtools:tools_slots\"", "3");
        // LoadTest.slots reads N from the "curios tools (N slots)" line of the inv output.
        assertEquals(3, LoadTest.slots(ConsoleRun.run(dir, "inv\n")));
    }

    @Test
    void outOfRangeValueIsCorrectedIntoRange() throws Exception {
        ConsoleRun.run(dir, "inv\n");
        Path common = dir.resolve("config/flyingtools-common.toml");
        ConsoleRun.edit(common, "\"flyingtools:tools_slots\"", "99");
        // 99 is above the upper bound of 54, so the host stores 54 and also rewrites the file with
        // it.
        assertEquals(54, LoadTest.slots(ConsoleRun.run(dir, "inv\n")), "clamped to the nearer bound");
        assertTrue(Files.readString(common).contains("\"flyingtools:tools_slots\" = 54"), "the file keeps the corrected value");
    }

    @Test
    void yourselfConfigWrittenThenEditedHealthTakesEffect() throws Exception {
        ConsoleRun.run(dir, "inv\n");
        Path yourself = dir.resolve("config/flyingtools-yourself.toml");
        String text = Files.readString(yourself, StandardCharsets.UTF_8);
        assertTrue(text.contains("wood_tool = 30") && text.contains("max_damage_per_hit = 1.0"), text);
        // edit matches a key only when it is followed by " =", so this changes the line whose key
        // is max and leaves max_damage_per_hit untouched.
        ConsoleRun.edit(yourself, "max", "50.0");
        String out = ConsoleRun.run(dir, "summon flyingtools:yourself 0 64 8\ntick 1\nentities\n");
        // Health is checked as 50.0 while the maximum is still shown as 1024.0.
        assertTrue(out.contains("health 50.0/1024.0"), "the attribute was made before the config loaded: " + out);
    }
}
