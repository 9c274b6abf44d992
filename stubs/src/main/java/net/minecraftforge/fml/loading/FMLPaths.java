// Stand-in for Forge's game paths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private static Path gameDir = Path.of(".");

    public Path get() { return this == GAMEDIR ? gameDir : gameDir.resolve("config"); }

    /** Host: the game directory (--dir); the config dir is its "config". */
    public static void host$setGameDir(Path dir) { gameDir = dir; }
}
