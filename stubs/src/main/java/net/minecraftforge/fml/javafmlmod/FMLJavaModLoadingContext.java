// Stand-in for Forge's Java mod loading context (the mod's own event bus).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private final ModLoadingContext context;

    public FMLJavaModLoadingContext(ModLoadingContext context) { this.context = context; }

    public IEventBus getModEventBus() { return context.host$modBus(); }
}
