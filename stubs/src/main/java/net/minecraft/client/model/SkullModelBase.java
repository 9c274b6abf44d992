// Stand-in for Minecraft's SkullModelBase: a skull model, known by its skull type's name.
package net.minecraft.client.model;

public class SkullModelBase {
    private final String name;

    public SkullModelBase(String name) {
        this.name = name;
    }

    public String host$name() {
        return name;
    }
}
