// Stand-in for Forge's registry implementation: name <-> value maps, one per registry key.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    /** Host: the registry for a key, made on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> host$of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) ALL.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) k));
    }

    /** Host: every registry, in the order they were made. */
    public static synchronized List<ForgeRegistry<?>> host$all() { return new ArrayList<>(ALL.values()); }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override
    public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override
    public synchronized V getValue(ResourceLocation name) { return byName.get(name); }

    @Override
    public synchronized boolean containsKey(ResourceLocation name) { return byName.containsKey(name); }

    @Override
    public synchronized Collection<V> getValues() { return Collections.unmodifiableCollection(new ArrayList<>(byName.values())); }

    @Override
    public synchronized void register(ResourceLocation name, V value) {
        // This stub overwrites silently and leaves the old reverse mapping in place, while Forge
        // throws when a name or value is registered twice.
        byName.put(name, value);
        byValue.put(value, name);
    }
}
