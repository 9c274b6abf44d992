// Stand-in for Minecraft's entity data serializer: names the kind of a synched value.
package net.minecraft.network.syncher;

public class EntityDataSerializer<T> {
    private final String name;

    public EntityDataSerializer(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
