// Stand-in for Minecraft's ModelPart: a baked model root, known here by its layer's model name.
package net.minecraft.client.model.geom;

public final class ModelPart {
    private final String name;

    public ModelPart(String name) {
        this.name = name;
    }

    public String host$name() {
        return name;
    }
}
