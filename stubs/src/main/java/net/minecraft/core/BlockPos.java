// Stand-in for Minecraft's BlockPos (an immutable block position).
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** containing: the block holding the position (coordinates floored). */
    public static BlockPos m_274446_(Position p) {
        return m_274561_(p.x(), p.y(), p.z());
    }

    /** containing(x, y, z). */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** offset. */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    /** above. */
    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }

    /** above(n). */
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }

    @Override
    public String toString() {
        return "BlockPos{x=" + m_123341_() + ", y=" + m_123342_() + ", z=" + m_123343_() + "}";
    }
}
