/*
 * Presents a game key mapping as an editable config screen value. Reads, writes, defaults and
 * display names are all forwarded to its IKeyMappingAdapter. The value is its own editor metadata,
 * choosing the key-binding editor and pending apply mode. It keeps its own listener list, which
 * setValue notifies. The key mapping object is the identity key, and its name is both the name and
 * the localization key.
 */
package net.calsaren.config.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.calsaren.config.api.schema.category.IConfigEditorCategory;
import net.calsaren.config.api.value.editor.ConfigValueRestartRequirement;
import net.calsaren.config.api.value.serializer.IConfigValueSerializer;
import net.calsaren.config.gui.api.ConfigValueApplyMode;
import net.calsaren.config.gui.api.ConfigValueEditorType;
import net.calsaren.config.gui.api.ConfigValueEditorTypes;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IConfigValueEditorMetadata;
import net.calsaren.config.gui.api.keybindings.IKeyMappingAdapter;
import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.minecraft.network.chat.Component;

/**
 * A key mapping as a config entry: the adapter reads and writes its binding, and the key mapping
 * itself is the identity key.
 */
final class KeyMappingScreenValue implements IConfigScreenValue<IKeyMappingBinding>, IConfigValueEditorMetadata<IKeyMappingBinding> {

    private final IKeyMappingAdapter adapter;
    /**
     * A copy-on-write list lets a listener be removed while setValue is notifying the others,
     * without a ConcurrentModificationException.
     */
    private final List<Consumer<IKeyMappingBinding>> listeners = new CopyOnWriteArrayList<>();

    KeyMappingScreenValue(IKeyMappingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object getIdentityKey() {
        return this.adapter.getKeyMapping();
    }

    @Override
    public String getName() {
        return this.adapter.getKeyMapping().getName();
    }

    @Override
    public String getLocalizationKey() {
        return this.getName();
    }

    @Override
    public IKeyMappingBinding getValue() {
        return this.adapter.getValue();
    }

    @Override
    public IKeyMappingBinding getDefaultValue() {
        return this.adapter.getDefaultValue();
    }

    @Override
    public void setValue(IKeyMappingBinding newValue) {
        this.adapter.setValue(newValue);
        // Listeners get the binding read back from the adapter rather than the argument, so they
        // see what the adapter actually stored.
        final IKeyMappingBinding value = this.adapter.getValue();
        this.listeners.forEach(listener -> listener.accept(value));
    }

    @Override
    public IConfigValueEditorMetadata<IKeyMappingBinding> getEditorMetadata() {
        return this;
    }

    @Override
    public IConfigValueSerializer<IKeyMappingBinding> getSerializer() {
        // Bindings are captured from the keyboard, never typed.
        throw new UnsupportedOperationException("A key binding has no text form");
    }

    @Override
    public ConfigValueEditorType<IKeyMappingBinding> getEditorType() {
        return ConfigValueEditorTypes.KEY_BINDING;
    }

    @Override
    public Component getLocalizedValueName(String simpleTypeTranslationKey, IKeyMappingBinding value) {
        // The simple type translation key is ignored; the adapter alone decides how a binding
        // reads, such as "Control + K".
        return this.adapter.getDisplayName(value);
    }

    @Override
    public ConfigValueApplyMode getApplyMode() {
        return ConfigValueApplyMode.PENDING;
    }

    @Override
    public ConfigValueRestartRequirement getRestartRequirement() {
        return ConfigValueRestartRequirement.NONE;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public List<? extends IConfigEditorCategory> getCategories() {
        // With no editor categories, ConfigValueCategoryPath gives this entry an empty path.
        return List.of();
    }

    @Override
    public Runnable addListener(Consumer<IKeyMappingBinding> listener) {
        this.listeners.add(listener);
        // The returned Runnable unsubscribes. List.remove drops one occurrence, so a listener
        // added twice needs two calls.
        return () -> this.listeners.remove(listener);
    }
}
