package net.calsaren.config.gui.api;

import net.calsaren.config.api.value.IConfigValue;

/**
 * Collects the settings a quick menu shows by default and those it offers in addition.
 */
public interface IQuickConfigMenuBuilder {
    IQuickConfigMenuBuilder addDefault(String path);

    IQuickConfigMenuBuilder addDefault(IConfigValue<?> value);

    IQuickConfigMenuBuilder addDefault(IConfigScreenValue<?> value);

    IQuickConfigMenuBuilder addAdditional(String path);

    IQuickConfigMenuBuilder addAdditional(IConfigValue<?> value);

    IQuickConfigMenuBuilder addAdditional(IConfigScreenValue<?> value);

    IQuickConfigMenu build();
}
