// Stand-in for Minecraft's client-side game packet listener.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
