// Stand-in for Minecraft's RenderType: a named type, with its texture (and, for skulls, the profile name).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private static final RenderType GLINT = new RenderType("glint", null, null);
    private static final RenderType ENTITY_GLINT = new RenderType("entity_glint", null, null);

    private final String name;
    private final ResourceLocation texture;
    private final String label;

    private RenderType(String name, ResourceLocation texture, String label) {
        this.name = name;
        this.texture = texture;
        this.label = label;
    }

    /** Host factory for the types the stand-in renderers use. */
    public static RenderType host$named(String name, ResourceLocation texture, String label) {
        return new RenderType(name, texture, label);
    }

    /** glint */
    public static RenderType m_110490_() {
        return GLINT;
    }

    /** entityGlint */
    public static RenderType m_110493_() {
        return ENTITY_GLINT;
    }

    /** entityTranslucent(texture) */
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture, null);
    }

    public ResourceLocation host$texture() {
        return texture;
    }

    public String host$label() {
        return label;
    }

    public boolean host$glint() {
        return name.contains("glint");
    }
}
