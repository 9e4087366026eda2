/*
 * Keeps one setting's pending value in memory, starting at its default, and serves as its own
 * editor info. The builder-style setters editMode, restartRequirement and category return this so
 * they chain after construction. setPendingValue checks the edit mode, then the serializer's
 * valid-value list, then its range. Only on a real change does it store the value and notify the
 * typed listeners first, then the batch listeners. Each add method returns a Runnable that removes
 * just that listener.
 */
package net.calsaren.config.api.value;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import net.calsaren.config.api.schema.category.IConfigEditorCategory;
import net.calsaren.config.api.value.change.IConfigValueBatchChangeListener;
import net.calsaren.config.api.value.change.IConfigValueChangeListener;
import net.calsaren.config.api.value.editor.ConfigValueEditMode;
import net.calsaren.config.api.value.editor.ConfigValueRestartRequirement;
import net.calsaren.config.api.value.editor.IConfigValueEditorInfo;
import net.calsaren.config.api.value.serializer.IConfigValueSerializer;

/**
 * A config value held in memory. It starts at its default value.
 */
public class ConfigValue<T> implements IConfigValue<T>, IConfigValueEditorInfo<T> {
    private final String name;
    private final String localizationKey;
    private final T defaultValue;
    private final IConfigValueSerializer<T> serializer;
    // Copy-on-write lists, so a listener may remove itself while being notified.
    private final List<IConfigValueChangeListener<T>> listeners = new CopyOnWriteArrayList<>();
    private final List<IConfigValueBatchChangeListener> batchListeners = new CopyOnWriteArrayList<>();
    /**
     * Only setPendingValue changes this after construction, and an equal value leaves it
     * untouched.
     */
    private T pendingValue;
    private ConfigValueEditMode editMode = ConfigValueEditMode.EDITABLE;
    private ConfigValueRestartRequirement restartRequirement = ConfigValueRestartRequirement.NONE;
    /**
     * Empty until category is called; each call replaces the whole list rather than adding to it.
     */
    private List<IConfigEditorCategory> categories = List.of();

    public ConfigValue(String name, String localizationKey, T defaultValue, IConfigValueSerializer<T> serializer) {
        this.name = name;
        this.localizationKey = localizationKey;
        this.defaultValue = defaultValue;
        this.serializer = serializer;
        this.pendingValue = defaultValue;
    }

    public ConfigValue<T> editMode(ConfigValueEditMode editMode) {
        this.editMode = editMode;
        return this;
    }

    public ConfigValue<T> restartRequirement(ConfigValueRestartRequirement restartRequirement) {
        this.restartRequirement = restartRequirement;
        return this;
    }

    public ConfigValue<T> category(IConfigEditorCategory... categories) {
        // List.of copies the varargs array, and a null category throws NullPointerException here.
        this.categories = List.of(categories);
        return this;
    }

    @Override
    public IConfigValueEditorInfo<T> getEditorInfo() {
        return this;
    }

    @Override
    public T getPendingValue() {
        return this.pendingValue;
    }

    @Override
    public void setPendingValue(T value) {
        // Checked first, so on a read-only value even the current value throws instead of being
        // ignored.
        if (this.editMode == ConfigValueEditMode.READ_ONLY) {
            throw new IllegalStateException("Config value is read-only: " + this.name);
        }
        // Serializers with a fixed set, such as EnumSerializer, refuse anything outside their
        // list, matched with equals.
        this.serializer.getAllValidValues().ifPresent(valid -> {
            if (!valid.contains(value)) {
                throw new IllegalArgumentException("Invalid value for " + this.name + ": " + value);
            }
        });
        this.serializer.getRange().ifPresent(range -> {
            // Both bounds are inclusive: with IntegerSerializer(1, 10), 10 passes while 11 gives
            // compare(11, 10) > 0 and throws.
            if (compare(range.min(), value) > 0 || compare(value, range.max()) > 0) {
                throw new IllegalArgumentException("Value for " + this.name + " is outside "
                    + range.min() + ".." + range.max() + ": " + value);
            }
        });
        // Validation has already passed, so an equal value simply returns here without notifying
        // anyone.
        if (Objects.equals(this.pendingValue, value)) {
            return;
        }
        this.pendingValue = value;
        // All typed listeners run before any batch listener; the value is already stored, so an
        // exception from a listener stops the later ones but leaves the new value in place.
        for (IConfigValueChangeListener<T> listener : this.listeners) {
            listener.onValueChanged(value);
        }
        for (IConfigValueBatchChangeListener listener : this.batchListeners) {
            listener.onValuesChanged();
        }
    }

    /**
     * Reached only when the serializer gives a range; the result is negative, zero or positive as
     * a is below, equal to or above b.
     */
    @SuppressWarnings("unchecked")
    private static <T> int compare(T a, T b) {
        // A serializer with a range has comparable values.
        return ((Comparable<T>) a).compareTo(b);
    }

    @Override
    public T getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getLocalizationKey() {
        return this.localizationKey;
    }

    @Override
    public ConfigValueEditMode getEditMode() {
        return this.editMode;
    }

    @Override
    public ConfigValueRestartRequirement getRestartRequirement() {
        return this.restartRequirement;
    }

    @Override
    public List<IConfigEditorCategory> getEditorCategories() {
        return this.categories;
    }

    @Override
    public Runnable addPendingListener(IConfigValueChangeListener<T> listener) {
        this.listeners.add(listener);
        // Removal goes by equals and drops the first match, so a listener added twice keeps one
        // copy after one removal.
        return () -> this.listeners.remove(listener);
    }

    @Override
    public Runnable addPendingBatchListener(IConfigValueBatchChangeListener listener) {
        this.batchListeners.add(listener);
        return () -> this.batchListeners.remove(listener);
    }

    @Override
    public IConfigValueSerializer<T> getSerializer() {
        return this.serializer;
    }
}
