/*
 * Puts items into the tools slot with the curio command and checks each reported "taken" or
 * "refused". With all mods present, vanilla tools, bows and crossbows are taken, stone and arrows
 * are refused, and a TACZ gun and a Goety staff are taken. Turning off their config switches makes
 * the gun and staff refused. Starting the host without those mods makes their ids unknown, while
 * vanilla tools are still taken.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 6: what the tools slot takes and refuses. */
class SlotRulesTest {
    @TempDir Path dir;

    /**
     * The gun item carries a GunId tag naming which gun it is.
     */
    private static final String GUN = "tacz:modern_kinetic_gun{GunId:\"tacz:glock_17\"}";
    private static final String STAFF = "goety:dark_staff";

    @Test
    void toolsBowsAndCrossbowsInOthersOut() {
        // Slot 7 is reused for the four items outside the vanilla tool types, and each curio
        // command prints its own result line.
        String out = ConsoleRun.run(dir, String.join("\n",
                "curio tools 0 minecraft:iron_sword", "curio tools 1 minecraft:diamond_axe",
                "curio tools 2 minecraft:wooden_pickaxe", "curio tools 3 minecraft:iron_shovel",
                "curio tools 4 minecraft:diamond_hoe", "curio tools 5 minecraft:bow",
                "curio tools 6 minecraft:crossbow", "curio tools 7 minecraft:stone",
                "curio tools 7 minecraft:arrow", "curio tools 7 " + GUN, "curio tools 7 " + STAFF, ""));
        for (String id : new String[] {"iron_sword", "diamond_axe", "wooden_pickaxe", "iron_shovel", "diamond_hoe", "bow", "crossbow"}) {
            assertTrue(out.contains("minecraft:" + id + ": taken"), id + "\n" + out);
        }
        assertTrue(out.contains("minecraft:stone: refused"), out);
        assertTrue(out.contains("minecraft:arrow: refused"), out);
        assertTrue(out.contains("tacz:modern_kinetic_gun: taken"), out);
        assertTrue(out.contains("goety:dark_staff: taken"), out);
    }

    @Test
    void gunsAndStavesRefusedWhenSwitchedOff() throws Exception {
        // This first run writes the config so the two enable keys exist to edit.
        ConsoleRun.run(dir, "inv\n");
        Path common = dir.resolve("config/flyingtools-common.toml");
        ConsoleRun.edit(common, "\"flyingtools:enable_tacz\"", "false");
        ConsoleRun.edit(common, "\"flyingtools:enable_goety\"", "false");
        String out = ConsoleRun.run(dir, "curio tools 0 " + GUN + "\ncurio tools 1 " + STAFF + "\n");
        assertTrue(out.contains("tacz:modern_kinetic_gun: refused"), out);
        assertTrue(out.contains("goety:dark_staff: refused"), out);
    }

    @Test
    void gunsAndStavesAbsentWithoutTheirMods() {
        String out = ConsoleRun.run(dir, "curio tools 0 " + GUN + "\ncurio tools 1 " + STAFF + "\ncurio tools 2 minecraft:iron_sword\n",
                "--without", "tacz,goety");
        assertTrue(out.contains("unknown item tacz:modern_kinetic_gun"), out);
        assertTrue(out.contains("unknown item goety:dark_staff"), out);
        assertTrue(out.contains("minecraft:iron_sword: taken"), out);
    }
}
