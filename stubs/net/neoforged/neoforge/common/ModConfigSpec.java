// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final Map<List<String>, String> comments;
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ModConfigSpec(Map<List<String>, String> comments, List<ConfigValue<?>> values) {
        this.comments = comments;
        this.values = values;
    }

    @Override
    public boolean isCorrect(UnmodifiableCommentedConfig data) {
        // Looks only at the defined values and comments, so extra keys pass; NeoForge counts a key
        // the spec does not define as wrong and its correct removes it, while correct here leaves
        // such keys in place.
        for (ConfigValue<?> value : values) {
            if (value.reader.apply(data.get(value.path)) == null) return false;
        }
        for (var comment : comments.entrySet()) {
            if (!comment.getValue().equals(data.getComment(comment.getKey()))) return false;
        }
        return true;
    }

    @Override
    public void correct(CommentedConfig data) {
        for (ConfigValue<?> value : values) {
            for (int i = 1; i < value.path.size(); i++) {
                List<String> section = value.path.subList(0, i);
                if (!(data.get(section) instanceof Config)) data.set(section, data.createSubConfig());
            }
            Object raw = data.get(value.path);
            if (value.reader.apply(raw) == null) {
                Object corrected = value.corrector.apply(raw);
                data.set(value.path, corrected != null ? corrected : value.defaultValue instanceof List<?> list ? new ArrayList<>(list) : value.defaultValue);
            }
        }
        comments.forEach(data::setComment);
    }

    @Override
    public void acceptConfig(CommentedConfig data) {
        config = data;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            takeComment(List.copyOf(currentPath));
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop off more levels than have been pushed!");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(key(path, ""), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(key(path, range(min, max)), defaultValue, min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(key(path, range(min, max)), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(path, range(min, max)), defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(key(path, ""), defaultValue, raw -> {
                if (!(raw instanceof List<?> list) || !list.stream().allMatch(elementValidator)) return null;
                @SuppressWarnings("unchecked")
                List<? extends T> typed = (List<? extends T>) list;
                return typed;
            }, raw -> {
                if (!(raw instanceof List<?> list)) return null;
                List<Object> valid = new ArrayList<>(list);
                valid.removeIf(elementValidator.negate());
                return valid.isEmpty() ? null : valid;
            }));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(new LinkedHashMap<>(comments), List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        /**
         * Always writes min ~ max; NeoForge instead writes > min or < max when the other bound is
         * the type's extreme value, such as Integer.MAX_VALUE.
         */
        private static String range(Object min, Object max) {
            return "Range: " + min + " ~ " + max;
        }

        private List<String> key(String path, String extraComment) {
            List<String> key = new ArrayList<>(currentPath);
            key.addAll(Arrays.asList(path.split("\\.")));
            if (!extraComment.isEmpty()) comment = comment == null ? extraComment : comment + "\n" + extraComment;
            takeComment(List.copyOf(key));
            return List.copyOf(key);
        }

        private void takeComment(List<String> key) {
            if (comment != null) comments.put(key, comment);
            comment = null;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        /** The value NeoForge puts back for a loaded value that fails its check, or null for the default. */
        private final Function<Object, Object> corrector;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this(path, defaultValue, reader, raw -> null);
        }

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader, Function<Object, Object> corrector) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.corrector = corrector;
        }

        @Override
        public T get() {
            T value = reader.apply(loaded().get(path));
            return value != null ? value : defaultValue;
        }

        public void set(T value) {
            loaded().set(path, value);
        }

        private CommentedConfig loaded() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return spec.config;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> {
                Long value = integral(raw, min, max);
                return value == null ? null : value.intValue();
            }, raw -> clamped(raw, min, max));
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, long defaultValue, long min, long max) {
            super(path, defaultValue, raw -> integral(raw, min, max), raw -> clamped(raw, min, max));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null,
                    raw -> raw instanceof Number n ? Math.clamp(n.doubleValue(), min, max) : null);
        }
    }

    private static Long integral(Object raw, long min, long max) {
        if (!(raw instanceof Integer || raw instanceof Long)) return null;
        long value = ((Number) raw).longValue();
        return value >= min && value <= max ? value : null;
    }

    private static Long clamped(Object raw, long min, long max) {
        return raw instanceof Integer || raw instanceof Long ? Math.clamp(((Number) raw).longValue(), min, max) : null;
    }
}
