// Stand-in for Minecraft's ItemTransform: one "display" entry of an item model (rotation, translation, scale).
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM =
            new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1, 1, 1));

    /** Degrees about X, Y, Z. */
    private final Vector3f rotation;
    /** Blocks (the JSON's pixels / 16). */
    private final Vector3f translation;
    private final Vector3f scale;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = rotation;
        this.translation = translation;
        this.scale = scale;
    }

    /** apply(leftHand, poseStack): the left hand mirrors across X. */
    public void m_111763_(boolean leftHand, PoseStack poseStack) {
        if (this == NO_TRANSFORM) return;
        float side = leftHand ? -1f : 1f;
        poseStack.m_252880_(side * translation.x, translation.y, translation.z);
        poseStack.m_252781_(new Quaternionf().rotationXYZ(
                (float) Math.toRadians(rotation.x),
                (float) Math.toRadians(side * rotation.y),
                (float) Math.toRadians(side * rotation.z)));
        poseStack.m_85841_(scale.x, scale.y, scale.z);
    }
}
