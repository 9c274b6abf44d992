// Stand-in for Forge's registry interface.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    /** Null when the value is not registered. */
    ResourceLocation getKey(V value);

    /** Null when nothing is registered under the name. */
    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();

    /** Host: adds an entry (vanilla content at class init, mod content during RegisterEvent). */
    void register(ResourceLocation key, V value);
}
