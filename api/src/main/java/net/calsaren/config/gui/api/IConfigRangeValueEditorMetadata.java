/*
 * Metadata for range-valued settings that also exposes their bounds.
 */
package net.calsaren.config.gui.api;

import net.calsaren.config.api.value.serializer.ConfigValueRange;

public interface IConfigRangeValueEditorMetadata<T> extends IConfigValueEditorMetadata<ConfigValueRange<T>> {
    ConfigValueRange<T> getBounds();
}
