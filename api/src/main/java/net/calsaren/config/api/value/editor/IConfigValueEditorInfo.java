/*
 * Gives editor code one config value's pending and default values, its name and localization keys,
 * edit mode, restart requirement, categories and serializer. It also registers single or batch
 * listeners on pending changes.
 */
package net.calsaren.config.api.value.editor;

import java.util.List;

import net.calsaren.config.api.schema.category.IConfigEditorCategory;
import net.calsaren.config.api.value.change.IConfigValueBatchChangeListener;
import net.calsaren.config.api.value.change.IConfigValueChangeListener;
import net.calsaren.config.api.value.serializer.IConfigValueSerializer;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Unmodifiable;

@ApiStatus.NonExtendable
public interface IConfigValueEditorInfo<T> {
    T getPendingValue();

    T getDefaultValue();

    String getName();

    String getLocalizationKey();

    default String getDescriptionLocalizationKey() {
        // Appends a fixed suffix, so a localization key "a.b" yields "a.b.description".
        return getLocalizationKey() + ".description";
    }

    ConfigValueEditMode getEditMode();

    ConfigValueRestartRequirement getRestartRequirement();

    @Unmodifiable
    List<? extends IConfigEditorCategory> getEditorCategories();

    Runnable addPendingListener(IConfigValueChangeListener<T> listener);

    Runnable addPendingBatchListener(IConfigValueBatchChangeListener listener);

    IConfigValueSerializer<T> getSerializer();
}
