// Stand-in for Forge 47 (the mod loader), which no registry serves; see README.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraftforge.fml.config.IConfigSpec;

/** The values of a config file, each readable once the spec is registered. */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    @Override
    public void load() {
        values.forEach(ConfigValue::reset);
        loaded = true;
    }

    /**
     * Host side: the config is no longer loaded, as before the game registered it.
     */
    public void unload() {
        loaded = false;
    }

    /** Builds a spec value by value, in sections. */
    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Comments the next value or section; the stand-in writes no file, so it keeps none.
         */
        public Builder comment(String comment) {
            return this;
        }

        /**
         * Opens a section inside the current one.
         */
        public Builder push(String name) {
            section.add(name);
            return this;
        }

        /**
         * Closes the innermost section.
         */
        public Builder pop() {
            // Popping with no section open throws IndexOutOfBoundsException here; Forge throws
            // IllegalArgumentException.
            section.remove(section.size() - 1);
            return this;
        }

        /**
         * Defines a true or false value.
         */
        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        /**
         * Defines a whole number from min to max.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, value -> value >= min && value <= max));
        }

        /**
         * Defines a number from min to max.
         */
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, value -> value >= min && value <= max));
        }

        /**
         * Defines a list whose every element passes the check.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(path(name), defaultValue, list -> list.stream().allMatch(elementValidator)));
        }

        /**
         * The spec of every value defined so far.
         */
        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(values));
        }

        private String path(String name) {
            List<String> parts = new ArrayList<>(section);
            parts.add(name);
            return String.join(".", parts);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    /** One value: its default until set. */
    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<T> validator;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<T> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.value = defaultValue;
        }

        /**
         * The current value; throws while the spec is not registered, as in the game.
         */
        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value " + path + " before the config is loaded");
            }
            return value;
        }

        /**
         * Changes the value, as an edit of the file would; refuses what the game would correct
         * on reading the file.
         */
        public void set(T value) {
            if (!validator.test(value)) {
                throw new IllegalArgumentException(value + " is not allowed for " + path);
            }
            this.value = value;
        }

        private void reset() {
            value = defaultValue;
        }
    }

    /** A true or false value. */
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, value -> true);
        }
    }

    /** A whole-number value. */
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, Predicate<Integer> validator) {
            super(path, defaultValue, validator);
        }
    }

    /** A number value. */
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, Predicate<Double> validator) {
            super(path, defaultValue, validator);
        }
    }
}
