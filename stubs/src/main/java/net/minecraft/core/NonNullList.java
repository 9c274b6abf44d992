// Stand-in for Minecraft's NonNullList (a list that refuses nulls).
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    /** withSize: a fixed-size list filled with the default. */
    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> m_122780_(int size, E defaultValue) {
        Object[] a = new Object[size];
        Arrays.fill(a, defaultValue);
        return new NonNullList<>(Arrays.asList((E[]) a));
    }

    @Override
    public E get(int i) { return list.get(i); }

    @Override
    public E set(int i, E e) {
        Objects.requireNonNull(e);
        return list.set(i, e);
    }

    @Override
    public int size() { return list.size(); }
}
