/*
 * Outcome of applying changes: a null failure means every change went in; otherwise it names the
 * change that threw and the exception.
 */
package net.calsaren.config.gui;

import net.calsaren.config.gui.model.ConfigValueChange;

import org.jspecify.annotations.Nullable;

record ConfigChangesResult(@Nullable Failure failure) {
    boolean succeeded() {
        return this.failure == null;
    }

    record Failure(ConfigValueChange<?> change, Throwable exception) {
    }
}
