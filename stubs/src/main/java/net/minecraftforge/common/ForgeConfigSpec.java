// Stand-in for Forge's config spec: built entries, loading and correcting a night-config file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("ForgeConfigSpec");

    private record Entry(ConfigValue<?> value, String comment, Function<Object, Object> convert) {}

    private final List<Entry> entries;

    private ForgeConfigSpec(List<Entry> entries) {
        this.entries = List.copyOf(entries);
    }

    /**
     * Host: reads every entry from the config, writes defaults (with comments) for missing entries
     * and corrects wrong-typed ones to the default and out-of-range ones to the nearer bound. Returns
     * true when the config changed.
     */
    public boolean host$correct(CommentedConfig config, String fileName) {
        boolean changed = false;
        for (Entry e : entries) {
            List<String> path = e.value().path;
            Object raw = config.get(path);
            Object v = raw == null ? null : e.convert().apply(raw);
            if (v == null) v = e.value().defaultValue;
            if (raw instanceof Number n && v instanceof Number m ? n.doubleValue() != m.doubleValue() : !v.equals(raw)) {
                if (raw != null) LOGGER.warn("Incorrect value {} for {} in {}; corrected to {}", raw, String.join(".", path), fileName, v);
                config.set(path, v);
                changed = true;
            }
            e.value().set(v);
            if (e.comment() != null && !e.comment().equals(config.getComment(path))) {
                config.setComment(path, e.comment());
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Forge's Builder also has push, pop, defineEnum and defineList; here nested tables come only
     * from dotted paths.
     */
    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue), null, raw -> raw instanceof Boolean ? raw : null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue), "Range: " + min + " ~ " + max, raw -> {
                if (!(raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte)) return null;
                return (Object) (int) Math.max(min, Math.min(max, ((Number) raw).longValue()));
            });
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue), "Range: " + min + " ~ " + max, raw -> {
                if (!(raw instanceof Number n)) return null;
                return (Object) Math.max(min, Math.min(max, n.doubleValue()));
            });
        }

        /** A dotted path names nested tables. */
        private List<String> fullPath(String path) { return List.of(path.split("\\.")); }

        private <V extends ConfigValue<?>> V add(V value, String range, Function<Object, Object> convert) {
            String text = comment;
            if (range != null) text = text == null ? range : text + "\n" + range;
            entries.add(new Entry(value, text, convert));
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(entries); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        void set(Object v) {
            value = (T) v;
        }

        @Override
        public T get() {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue) { super(path, defaultValue); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue) { super(path, defaultValue); }
    }
}
