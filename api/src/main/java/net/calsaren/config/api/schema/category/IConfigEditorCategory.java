/*
 * Gives an editor category's name and localization key; its description key defaults to that key
 * plus ".description".
 */
package net.calsaren.config.api.schema.category;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.NonExtendable
public interface IConfigEditorCategory {
    String getName();

    String getLocalizationKey();

    default String getDescriptionLocalizationKey() {
        return getLocalizationKey() + ".description";
    }
}
