// Stand-in for Goety's spell stats.
package com.Polarice3.Goety.common.magic;

public class SpellStat {
    private final int potency;
    private final double range;

    public SpellStat(int potency, double range) {
        this.potency = potency;
        this.range = range;
    }

    /** Extra damage added to the spell's own. */
    public int getPotency() { return potency; }

    /** Reach in blocks. */
    public double getRange() { return range; }
}
