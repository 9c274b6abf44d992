// Stand-in for the TACZ mod's main class: registers the stand-in's items and bullet entity.
package com.tacz.guns;

import com.tacz.guns.client.input.ReloadKey;

import host.Guns;

import java.util.Objects;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("tacz")
public class TaczMod {
    public TaczMod(FMLJavaModLoadingContext context) {
        Guns.registerTacz(context.getModEventBus());
        // The host is a client: make the reload key (R) known from the start, as a key registration would.
        Objects.requireNonNull(ReloadKey.RELOAD_KEY);
    }
}
