/*
 * Tests the andesite controller items. Each test fills curio tools slots, aims at a zombie or a
 * stone block, uses a controller, and reads damage messages, entity positions and the inventory.
 * The tests cover hits and knockback, a busy slot not being launched twice, only the pickaxe
 * breaking blocks with the drop landing at the player's feet, and a controller with no matching
 * tool failing without a cooldown.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 7: the andesite controllers launch the slot's tools, which hit, break and come back. */
class ControllerTest {
    @TempDir Path dir;

    @Test
    void swordsHitTheZombieAndComeHome() {
        String out = ConsoleRun.run(dir, String.join("\n",
                "curio tools 0 minecraft:iron_sword", "curio tools 1 minecraft:diamond_sword",
                "hand flyingtools:andesite_sword", "summon minecraft:zombie 0 64 8", "look 0 65 8",
                "use", "tick 20", "entities", "inv", ""));
        assertTrue(out.contains("client: use flyingtools:andesite_sword -> SUCCESS, cooldown 60"), out);
        // The zombie starts at 20 health: the diamond sword's 7.0 leaves 13.0, then the iron
        // sword's 6.0 leaves 7.0.
        assertTrue(out.contains("hurt by player for 7.0, health 13.0"), out);
        assertTrue(out.contains("hurt by player for 6.0, health 7.0"), out);
        String zombie = out.substring(out.lastIndexOf("minecraft:zombie#"));
        // Splitting "name (x, y, z)" on parentheses and commas puts z at index 3. The zombie was
        // summoned at z 8, so a value above 8.5 means it was pushed away.
        double z = Double.parseDouble(zombie.split("[(,)]")[3].strip());
        assertTrue(z > 8.5, "pushed back: " + zombie);
        assertTrue(out.contains("client {flyingtools:andesite_sword=14}"), "cleared, then 16 extra: " + out);
    }

    @Test
    void busySlotsAreNotLaunchedAgain() {
        // The property makes the test listener set the andesite sword's cooldown to 0, so the
        // second use comes while the iron sword is still in flight.
        String out = ConsoleRun.runWith(List.of("-Dtestlistener.cooldown.set=flyingtools:andesite_sword=0"), dir, String.join("\n",
                "curio tools 0 minecraft:iron_sword", "hand flyingtools:andesite_sword",
                "summon minecraft:zombie 0 64 8", "look 0 65 8", "use", "use", "tick 20", ""));
        assertTrue(out.contains("hurt by player for 6.0, health 14.0"), out);
        // One 6.0 hit leaves 14.0; a health of 8.0 would mean the same sword was launched again.
        assertFalse(out.contains("health 8.0"), out);
    }

    @Test
    void pickaxeBreaksStoneDropsAtFeetWhileSwordAndAxeDoNot() {
        String out = ConsoleRun.run(dir, String.join("\n",
                "curio tools 0 minecraft:iron_pickaxe", "curio tools 1 minecraft:iron_sword", "curio tools 2 minecraft:iron_axe",
                "setblock 0 65 3 minecraft:stone", "look 0 65.5 3",
                "hand flyingtools:andesite_sword", "use", "tick 10",
                "hand flyingtools:andesite_axe", "use", "tick 10", "entities",
                "hand flyingtools:andesite_pickaxe", "use", "tick 10", "entities", "inv", ""));
        // The text before the pickaxe controller is handed over covers only the sword and axe
        // uses.
        String beforePickaxe = out.substring(0, out.indexOf("hand flyingtools:andesite_pickaxe"));
        assertFalse(beforePickaxe.contains("broken"), beforePickaxe);
        assertTrue(out.contains("block 0 65 3 minecraft:stone broken"), out);
        // The cobblestone appears at (0.50, 64.50, 0.50), by the player, not at the broken block
        // at z 3.
        assertTrue(out.contains("minecraft:item#") && out.contains("(0.50, 64.50, 0.50) 1 minecraft:cobblestone"), out);
        assertTrue(out.contains("curios tools (8 slots): 1 minecraft:iron_pickaxe {Damage:1}, "), "the slot's own pickaxe wears: " + out);
    }

    @Test
    void noToolOfTheTypeFailsWithNoCooldown() {
        // The slot holds only a sword, so the hoe controller finds nothing of its type. The use
        // fails and both cooldown maps stay empty.
        String out = ConsoleRun.run(dir, "curio tools 0 minecraft:iron_sword\nhand flyingtools:andesite_hoe\nuse\ninv\n");
        assertTrue(out.contains("client: use flyingtools:andesite_hoe -> FAIL\n"), out);
        assertTrue(out.contains("cooldowns server {} client {}"), out);
    }
}
