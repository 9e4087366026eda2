/*
 * Builds a ConfigEntryWidget for a value and chooses the editor it holds. create captures the
 * wildcard type so the value, the entry and its editor share one type parameter. The editor is
 * made by a function that the entry calls in its constructor, passing itself as the editor's
 * context. The editor is chosen in this order: a factory from the supplied map, a toggle for
 * booleans, the key-binding editor, the selection editor, and the text field for every other type.
 */
package net.calsaren.config.gui.entries;

import java.util.Map;
import java.util.function.Consumer;

import net.calsaren.config.gui.api.ConfigValueEditorType;
import net.calsaren.config.gui.api.ConfigValueEditorTypes;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IConfigValueEditorFactory;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.calsaren.config.gui.popup.ConfigPopupSelector;
import net.calsaren.config.gui.textures.ConfigTextures;

/** Creates one entry row per value, with the editor its editor type calls for. */
public final class ConfigEntryWidgetFactory {

    private final Consumer<ConfigPopupSelector> openPopup;
    private final Runnable layout;
    private final ConfigTextures textures;
    /**
     * Keyed by editor type; each factory must produce values of its key's type, since createEditor
     * casts on that basis.
     */
    private final Map<ConfigValueEditorType<?>, IConfigValueEditorFactory<?>> editors;

    public ConfigEntryWidgetFactory(Consumer<ConfigPopupSelector> openPopup, Runnable layout,
            ConfigTextures textures, Map<ConfigValueEditorType<?>, IConfigValueEditorFactory<?>> editors) {
        this.openPopup = openPopup;
        this.layout = layout;
        this.textures = textures;
        this.editors = editors;
    }

    public ConfigEntryWidget<?> create(IConfigScreenValue<?> value) {
        // Hands off to a generic method so the value's type is captured once.
        return this.createTyped(value);
    }

    private <T> ConfigEntryWidget<T> createTyped(IConfigScreenValue<T> value) {
        // Every row shares this factory's textures and layout callback.
        return new ConfigEntryWidget<>(value, this.textures, this.layout, context -> this.createEditor(value, context));
    }

    @SuppressWarnings("unchecked")
    private <T> ConfigValueEditor<T> createEditor(IConfigScreenValue<T> value, ConfigValueEditor.Context<T> context) {
        final ConfigValueEditorType<T> type = value.getEditorMetadata().getEditorType();
        // A caller's own editor wins over the built-in one for its type.
        final IConfigValueEditorFactory<T> custom = (IConfigValueEditorFactory<T>) this.editors.get(type);
        if (custom != null) {
            return new ConfigWidgetEditor<>(context, custom);
        }
        // Editor types are compared by identity, not equals.
        if (type == ConfigValueEditorTypes.BOOLEAN) {
            return (ConfigValueEditor<T>) new ConfigToggleEditor((ConfigValueEditor.Context<Boolean>) context, this.textures);
        }
        if (type == ConfigValueEditorTypes.KEY_BINDING) {
            return (ConfigValueEditor<T>) new KeyBindingEditor((IConfigScreenValue<IKeyMappingBinding>) value,
                    (ConfigValueEditor.Context<IKeyMappingBinding>) context);
        }
        if (type == ConfigValueEditorTypes.getSelection()) {
            return new ConfigSelectionEditor<>(value, context, this.textures, this.openPopup);
        }
        // The fallback edits the value as text through its serializer.
        return new ConfigTextFieldEditor<>(value.getEditorMetadata().getSerializer(), context);
    }
}
