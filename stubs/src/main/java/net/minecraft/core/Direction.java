// Stand-in for Minecraft's Direction (the six block faces).
package net.minecraft.core;

public enum Direction {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST;

    @Override
    public String toString() { return name().toLowerCase(java.util.Locale.ROOT); }
}
