/*
 * Checks which value decides the controller cooldown and the extra cooldown that follows the
 * tools' return. LAUNCH puts an iron axe in the slot, aims at a nearby block and uses the andesite
 * axe. Each test first runs once to write the config. It then edits the config or the tool
 * cooldown JSON, or passes testlistener properties, and reads either the reported cooldown or the
 * ticks left in the client cooldown map.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 4 and 5: the controller's cooldown and the extra cooldown after the tools return. */
class CooldownTest {
    @TempDir Path dir;

    /**
     * The other tests swap iron_axe for diamond_axe in this script with replace.
     */
    private static final String LAUNCH = "curio tools 0 minecraft:iron_axe\nhand flyingtools:andesite_axe\nlook 0 64 3\nuse\n";

    @Test
    void configCooldownUnlessAListenerSetsIt() throws Exception {
        ConsoleRun.run(dir, "inv\n");
        ConsoleRun.edit(dir.resolve("config/flyingtools-common.toml"), "\"flyingtools:cooldown\"", "33");
        assertTrue(ConsoleRun.run(dir, LAUNCH).contains("andesite_axe -> SUCCESS, cooldown 33"));
        // A listener that sets the cooldown overrides the 33 still in the config.
        String out = ConsoleRun.runWith(List.of("-Dtestlistener.cooldown.set=flyingtools:andesite_axe=25"), dir, LAUNCH);
        assertTrue(out.contains("andesite_axe -> SUCCESS, cooldown 25"), out);
    }

    @Test
    void jsonValueBeatsExtraBaseAndExtraBaseServesOthers() throws Exception {
        ConsoleRun.run(dir, "inv\n");
        Files.writeString(dir.resolve("config/flyingtools/tool_cooldowns.json"), "{\"minecraft:iron_axe\": 100}", StandardCharsets.UTF_8);
        List<String> extra = List.of("-Dtestlistener.cooldown.extraBase=50");
        // The JSON gives the iron axe 100 and the listener gives a base of 50. The diamond axe has
        // no JSON entry, so it gets the base.
        String json = ConsoleRun.runWith(extra, dir, LAUNCH + "tick 20\ninv\n");
        String base = ConsoleRun.runWith(extra, dir, LAUNCH.replace("iron_axe", "diamond_axe") + "tick 20\ninv\n");
        // 20 ticks after the use, the extra cooldown has already run for some ticks, so the
        // remaining count is below its full value but above that value minus 20 plus the flight
        // time.
        assertTrue(cooldown(json) > 70 && cooldown(json) <= 100, json);
        assertTrue(cooldown(base) > 20 && cooldown(base) <= 50, base);
        // "ten" is not a valid JSON value, so loading fails, the failure message is printed, and
        // the iron axe falls back to the 50 base.
        Files.writeString(dir.resolve("config/flyingtools/tool_cooldowns.json"), "{\"minecraft:iron_axe\": ten}", StandardCharsets.UTF_8);
        String broken = ConsoleRun.runWith(extra, dir, LAUNCH + "tick 20\ninv\n");
        assertTrue(broken.contains("Failed to load tool cooldown config") && cooldown(broken) > 20 && cooldown(broken) <= 50, broken);
    }

    private static int cooldown(String out) {
        // 33 is the length of "client {flyingtools:andesite_axe=", so tail starts at the number.
        // The number must be followed directly by a closing brace, so the axe is expected to be
        // the only or last entry in the map.
        String tail = out.substring(out.lastIndexOf("client {flyingtools:andesite_axe=") + 33);
        return Integer.parseInt(tail.substring(0, tail.indexOf('}')));
    }
}
