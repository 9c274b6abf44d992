// Stand-in for Forge's lazily resolved optional (capability answers).
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<? extends T> supplier;
    private boolean resolved;
    private T value;

    private LazyOptional(Supplier<? extends T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    /**
     * Resolution here has no lock and no invalidated state, unlike Forge's LazyOptional, which
     * offers invalidate() and resolves under a lock.
     */
    private T value() {
        if (!resolved) {
            value = supplier == null ? null : supplier.get();
            resolved = true;
        }
        return value;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T v = value();
        if (v != null) consumer.accept(v);
    }

    /** A null result gives an empty optional. */
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        T v = value();
        if (v == null) return empty();
        U u = mapper.apply(v);
        return u == null ? empty() : new LazyOptional<>(() -> u);
    }

    public LazyOptional<T> filter(Predicate<? super T> predicate) {
        T v = value();
        return v != null && predicate.test(v) ? this : empty();
    }

    public T orElse(T other) {
        T v = value();
        return v != null ? v : other;
    }
}
