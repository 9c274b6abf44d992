// The host's game: one server with two flat levels and the player Dev, and the client that sees them.
package host;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class Game {
    public static final ResourceLocation OVERWORLD = new ResourceLocation("minecraft", "overworld");
    public static PrintStream out = System.out;

    private static MinecraftServer server;
    private static ServerPlayer player;
    private static LocalPlayer local;
    private static final Map<ResourceLocation, ClientLevel> clientLevels = new HashMap<>();
    private static long gameTime;
    private static long lastTickNanos;

    private Game() {}

    public static void log(String line) { out.println(line); }
    public static long gameTime() { return gameTime; }
    public static MinecraftServer server() { return server; }
    public static ServerPlayer serverPlayer() { return player; }
    public static LocalPlayer localPlayer() { return local; }

    /** Offline profiles: the UUID comes from the name. */
    public static GameProfile offlineProfile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    /** Loads the mods, then starts the server with Dev standing at 0 64 0, and the client. */
    public static void start(Path gameDir, Set<String> without) {
        Loader.boot(gameDir, without);
        server = new MinecraftServer();
        ServerPlayer dev = new ServerPlayer(server.host$level(OVERWORLD), offlineProfile("Dev"));
        dev.m_6027_(0, 64, 0);
        join(dev);
    }

    /** Puts a new server player into its level and the player list, and gives the client its view. */
    public static void join(ServerPlayer newPlayer) {
        player = newPlayer;
        player.m_9236_().m_7967_(player);
        server.m_6846_().m_11314_().add(player);
        connectClient();
    }

    /** The client: a local player in the client view of the server player's level. */
    public static void connectClient() {
        ServerLevel level = player.m_284548_();
        ClientLevel clientLevel = clientLevels.computeIfAbsent(level.host$dimension(), k -> new ClientLevel(level));
        local = new LocalPlayer(clientLevel, player);
        clientLevel.host$setPlayer(local);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = local;
        mc.f_91073_ = clientLevel;
    }

    /** Replaces the server player (respawn): the old one leaves the level and the list. */
    public static void replacePlayer(ServerPlayer newPlayer) {
        ServerPlayer old = player;
        old.m_9236_().host$remove(old);
        server.m_6846_().m_11314_().remove(old);
        join(newPlayer);
    }

    /** Moves the server player to another level. */
    public static void moveTo(ServerLevel to) {
        ServerLevel from = player.m_284548_();
        from.host$entities().remove(player);
        player.host$setLevel(to);
        to.host$entities().add(player);
        connectClient();
    }

    /** One game tick: the server, then the client, then the game time; 20 ticks a second. */
    public static void tick() {
        pace();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : server.m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.host$tickEntities();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        local.host$sync();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        local.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        gameTime++;
    }

    private static void pace() {
        long now = System.nanoTime();
        long wait = lastTickNanos + 50_000_000L - now;
        if (lastTickNanos != 0 && wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTickNanos = System.nanoTime();
    }
}
