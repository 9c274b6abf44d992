// Stand-in for Minecraft's Camera: sits at the local player's eyes.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /** getPosition */
    public Vec3 m_90583_() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ == null ? new Vec3(0, 0, 0) : mc.f_91074_.m_146892_();
    }
}
