// Stand-in for Forge's supplier that never answers null.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

@FunctionalInterface
public interface NonNullSupplier<T> extends Supplier<T> {
}
