// Stand-in for Minecraft's Registry type (only used to type registry keys).
package net.minecraft.core;

public interface Registry<T> {
}
