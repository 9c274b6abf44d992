// Stand-in for Mojang's Axis: rotations about a fixed axis as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** positive X */
    Axis f_252529_ = rad -> new Quaternionf().rotationX(rad);
    /** positive Y */
    Axis f_252436_ = rad -> new Quaternionf().rotationY(rad);

    /** rotation (radians) */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
