// Stand-in for Minecraft's Vec3 (an immutable double vector / world position).
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);

    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** atCenterOf: the middle of the block. */
    public static Vec3 m_82512_(Vec3i p) {
        return new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5);
    }

    /** directionFromRotation(xRot, yRot), angles in degrees: the unit look vector. */
    public static Vec3 m_82498_(float xRot, float yRot) {
        // Computed with exact double trigonometry, where the game uses its float sine table, so
        // results can differ in the last digits.
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        double horiz = Math.cos(pitch);
        return new Vec3(-Math.sin(yaw) * horiz, -Math.sin(pitch), Math.cos(yaw) * horiz);
    }

    @Override
    public double x() { return f_82479_; }

    @Override
    public double y() { return f_82480_; }

    @Override
    public double z() { return f_82481_; }

    /** add(x, y, z). */
    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
    }

    /** add(v). */
    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** subtract(v). */
    public Vec3 m_82546_(Vec3 v) { return m_82520_(-v.f_82479_, -v.f_82480_, -v.f_82481_); }

    /** scale. */
    public Vec3 m_82490_(double k) { return new Vec3(f_82479_ * k, f_82480_ * k, f_82481_ * k); }

    /** normalize; a (near) zero vector gives ZERO. */
    public Vec3 m_82541_() {
        double len = m_82553_();
        return len < 1.0E-4 ? f_82478_ : new Vec3(f_82479_ / len, f_82480_ / len, f_82481_ / len);
    }

    /** length. */
    public double m_82553_() { return Math.sqrt(m_82556_()); }

    /** lengthSqr. */
    public double m_82556_() { return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_; }

    /** distanceTo. */
    public double m_82554_(Vec3 v) { return Math.sqrt(m_82557_(v)); }

    /** distanceToSqr. */
    public double m_82557_(Vec3 v) {
        double dx = v.f_82479_ - f_82479_, dy = v.f_82480_ - f_82480_, dz = v.f_82481_ - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** yRot: rotates about the Y axis by the angle in radians. */
    public Vec3 m_82524_(float angle) {
        // As above, exact doubles rather than the game's sine table.
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3(f_82479_ * c + f_82481_ * s, f_82480_, f_82481_ * c - f_82479_ * s);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0
                && Double.compare(v.f_82480_, f_82480_) == 0 && Double.compare(v.f_82481_, f_82481_) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(f_82479_, f_82480_, f_82481_);
    }

    @Override
    public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
