// Stand-in for Minecraft's LocalPlayer: the client's player, sharing the server player's position,
// inventory and Curios slots (the game syncs those) but with its own item cooldowns.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.m_36316_());
        this.server = server;
        m_20234_(server.m_19879_());
        host$shareInventory(server);
        host$sync();
    }

    /** Takes the server player's position, rotation and health, as the game's sync does. */
    public void host$sync() {
        host$copyPosition(server);
        host$setCreative(server.m_7500_());
        m_21153_(server.m_21223_());
    }

    /** The client tick of the local player counts its ticks only; the server player moves. */
    @Override
    protected void host$tickBody() {
        f_19797_++;
    }
}
