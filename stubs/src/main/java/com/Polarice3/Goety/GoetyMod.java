// Stand-in for the Goety mod's main class: registers the stand-in's staves and foci.
package com.Polarice3.Goety;

import host.Guns;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("goety")
public class GoetyMod {
    public GoetyMod(FMLJavaModLoadingContext context) {
        Guns.registerGoety(context.getModEventBus());
    }
}
