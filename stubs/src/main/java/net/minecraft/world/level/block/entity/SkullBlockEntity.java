// Stand-in for Minecraft's SkullBlockEntity (only its profile lookup is used).
package net.minecraft.world.level.block.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

import java.util.function.Consumer;

public class SkullBlockEntity extends BlockEntity {
    public SkullBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /**
     * Completes a profile known only by name from the players the server knows (there is no
     * sign-in service), then hands it on; an unknown name is handed on as it is.
     */
    public static void m_155738_(GameProfile profile, Consumer<GameProfile> done) {
        MinecraftServer server = host.Game.server();
        if (profile != null && profile.getName() != null && server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                GameProfile known = player.m_36316_();
                if (profile.getName().equalsIgnoreCase(known.getName())) {
                    done.accept(known);
                    return;
                }
            }
        }
        done.accept(profile);
    }
}
