// Stand-in for Minecraft's network packet interface.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
