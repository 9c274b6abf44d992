// Stand-in for Minecraft's Position (anything with x, y, z doubles).
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
