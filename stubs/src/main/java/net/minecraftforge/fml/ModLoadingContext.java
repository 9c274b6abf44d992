// Stand-in for Forge's per-mod loading context (config registration).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static ModLoadingContext current;

    private final String modId;
    private final IEventBus modBus;
    private final List<ModConfig> configs = new ArrayList<>();

    /** Host: one context per loaded mod. */
    public ModLoadingContext(String modId, IEventBus modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    /** The context of the mod the loader is working on right now. */
    public static ModLoadingContext get() { return current; }

    /** Host: sets (or clears, with null) the mod being worked on. */
    public static void host$setCurrent(ModLoadingContext context) { current = context; }

    public String getActiveNamespace() { return modId; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, modId + "-" + type.name().toLowerCase() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(spec, fileName));
    }

    public IEventBus host$modBus() { return modBus; }

    public List<ModConfig> host$configs() { return configs; }
}
