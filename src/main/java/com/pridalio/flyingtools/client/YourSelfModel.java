/*
 * Player model for YourSelfEntity that passes 0 for both limb parameters to the parent m_6973_,
 * while age and head angles go through unchanged.
 */
package com.pridalio.flyingtools.client;

import com.pridalio.flyingtools.entity.YourSelfEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

public class YourSelfModel extends PlayerModel<YourSelfEntity> {
    public YourSelfModel(ModelPart root, boolean slim) {
        super(root, slim);
    }

    @Override
    public void m_6973_(YourSelfEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, 0, 0, ageInTicks, netHeadYaw, headPitch);
    }
}
