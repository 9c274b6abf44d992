/*
 * Drives TACZ guns through the Commander. gun builds a gun item tag with a magazine count and a
 * chambered-round flag. The tests hold use to fire, run ticks so empty guns reload themselves,
 * press the reload key, and parse the inv output to read ammo counts. They cover per-gun firing
 * rates, chambering after each shot, one key reload at a time, a tactical reload keeping the
 * chambered round, dummy ammo, and no error when TACZ is absent.
 */
package com.pridalio.flyingtools;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 12: TACZ guns in the slot fire and reload through the Commander. */
class TaczTest {
    @TempDir Path dir;

    private static String gun(String id, int ammo, boolean barrel) {
        // The chambered flag is written as a byte, 1b or 0b.
        return "tacz:modern_kinetic_gun{GunId:\"tacz:" + id + "\",GunCurrentAmmoCount:" + ammo + ",HasBulletInBarrel:" + (barrel ? 1 : 0) + "b}";
    }

    @Test
    void holdingUseFiresEachGunAtItsOwnRateAndTheRifleChambers() {
        String out = ConsoleRun.run(dir, String.join("\n", "hand flyingtools:commander",
                "curio tools 0 " + gun("glock_17", 16, true), "curio tools 1 " + gun("ai_awp", 4, true),
                "summon minecraft:zombie 0 64 8", "look 0 65 8", "hold-use 40", "inv", ""));
        assertTrue(out.contains("hurt by player for 20.0"), out);
        String slots = out.substring(out.lastIndexOf("curios tools"));
        // The rifle starts with 4 rounds plus one chambered; two shots leave 2, with a round
        // chambered after each shot.
        assertTrue(slots.contains("GunId:\"tacz:ai_awp\",GunCurrentAmmoCount:2,HasBulletInBarrel:1b"), "two rifle shots, each chambered: " + slots);
        // The (?s) flag lets the pattern span lines, reducing the whole listing to the pistol's
        // ammo digits.
        int glock = Integer.parseInt(slots.replaceAll("(?s).*tacz:glock_17\",GunCurrentAmmoCount:(\\d+).*", "$1"));
        // Starting from 16, at most 6 left means at least ten pistol shots.
        assertTrue(glock <= 6, "the pistol fires many times in two seconds: " + glock);
        assertTrue(slots.contains("flyingtools:shoot_ts"), slots);
    }

    @Test
    void emptyGunReloadsItselfAndTheKeyReloadsOneGunAtATime() {
        String out = ConsoleRun.run(dir, String.join("\n", "hand flyingtools:commander",
                "curio tools 0 " + gun("glock_17", 0, false), "give tacz:ammo{AmmoId:\"tacz:9mm\"} 40",
                "give tacz:ammo{AmmoId:\"tacz:338\"} 10", "tick 40", "inv",
                "curio tools 1 " + gun("ai_awp", 1, true), "key reload", "tick 30", "inv", "tick 40", "inv", ""));
        String[] invs = out.split("> inv");
        // An empty reload fills the magazine to 16 and chambers a round.
        assertTrue(invs[1].contains("tacz:glock_17\",GunCurrentAmmoCount:16,HasBulletInBarrel:1b"), "empty reload chambers: " + invs[1]);
        // The key first reloads the pistol, taking it to 17, while the rifle still shows its
        // single round.
        assertTrue(invs[2].contains("tacz:glock_17\",GunCurrentAmmoCount:17,HasBulletInBarrel:1b"), invs[2]);
        assertTrue(invs[2].contains("tacz:ai_awp\",GunCurrentAmmoCount:1,"), "the rifle waits its turn: " + invs[2]);
        assertTrue(invs[3].contains("tacz:ai_awp\",GunCurrentAmmoCount:5,HasBulletInBarrel:1b"), "tactical: " + invs[3]);
    }

    @Test
    void aChamberedRoundMakesTheReloadTacticalAndStays() {
        String out = ConsoleRun.run(dir, String.join("\n", "hand flyingtools:commander", "curio tools 0 " + gun("ai_awp", 0, true),
                "give tacz:ammo{AmmoId:\"tacz:338\"} 10", "key reload", "tick 60", "inv", ""));
        // The rifle starts with an empty magazine but a chambered round, so it takes 5 from the 10
        // given and the chambered round stays.
        assertTrue(out.contains("tacz:ai_awp\",GunCurrentAmmoCount:5,HasBulletInBarrel:1b"), out);
        // 10 minus the 5 loaded leaves 5 in slot 1.
        assertTrue(out.contains("slot 1 5 tacz:ammo"), "no round lost: " + out);
    }

    @Test
    void dummyAmmoReloadsAndNothingHappensWithoutTacz() {
        String out = ConsoleRun.run(dir, "hand flyingtools:commander\ncurio tools 0 tacz:modern_kinetic_gun{GunId:\"tacz:glock_17\","
                + "GunCurrentAmmoCount:0,HasBulletInBarrel:0b,DummyAmmo:20}\ntick 40\ninv\n");
        // 20 dummy rounds fill 16 into the magazine and one into the chamber, leaving 3.
        assertTrue(out.contains("GunCurrentAmmoCount:16,HasBulletInBarrel:1b,DummyAmmo:3"), out);
        // Without TACZ, holding use and pressing reload with only a sword must print no error or
        // exception.
        out = ConsoleRun.run(dir, "hand flyingtools:commander\ncurio tools 0 minecraft:iron_sword\nhold-use 8\nkey reload\n", "--without", "tacz");
        assertFalse(out.contains("error") || out.contains("Exception"), out);
    }
}
