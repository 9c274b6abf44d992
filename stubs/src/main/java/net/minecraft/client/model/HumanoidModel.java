// Stand-in for Minecraft's HumanoidModel: a biped model keeping the pose of its last setupAnim.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    protected final ModelPart host$root;
    /** limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch of the last setupAnim. */
    public final float[] host$pose = new float[5];

    public HumanoidModel(ModelPart root) {
        super(root.host$name());
        this.host$root = root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        host$pose[0] = limbSwing;
        host$pose[1] = limbSwingAmount;
        host$pose[2] = ageInTicks;
        host$pose[3] = netHeadYaw;
        host$pose[4] = headPitch;
    }
}
