// Stand-in for Minecraft's FriendlyByteBuf (the packet byte buffer).
package net.minecraft.network;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writeIndex;
    private int readIndex;

    public FriendlyByteBuf() {
    }

    private void put(long v, int bytes) {
        if (writeIndex + bytes > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writeIndex + bytes));
        for (int i = bytes - 1; i >= 0; i--) data[writeIndex++] = (byte) (v >>> (8 * i));
    }

    private long take(int bytes) {
        long v = 0;
        for (int i = 0; i < bytes; i++) v = (v << 8) | (data[readIndex++] & 0xFF);
        return v;
    }

    public FriendlyByteBuf writeBoolean(boolean v) { put(v ? 1 : 0, 1); return this; }
    public boolean readBoolean() { return take(1) != 0; }

    public FriendlyByteBuf writeInt(int v) { put(v, 4); return this; }
    public int readInt() { return (int) take(4); }

    /** writeUtf: length-prefixed UTF-8. */
    public FriendlyByteBuf writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // The length is a four-byte int here; the game writes a VarInt length.
        writeInt(b.length);
        for (byte x : b) put(x, 1);
        return this;
    }

    public String readUtf() {
        int n = readInt();
        String s = new String(data, readIndex, n, StandardCharsets.UTF_8);
        readIndex += n;
        return s;
    }

    /** writeItem: a presence flag, then the stack's SNBT. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        // The stack is sent as SNBT text; the game sends item id, count and binary NBT.
        return writeUtf(stack.m_41739_(new CompoundTag()).toString());
    }

    /** readItem. */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        return ItemStack.m_41712_(TagParser.m_129359_(readUtf()));
    }

    /** writeBlockPos. */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Three ints here; the game packs the position into one long.
        return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
    }

    /** readBlockPos. */
    public BlockPos m_130135_() {
        return new BlockPos(readInt(), readInt(), readInt());
    }
}
