/*
 * Declares a floating options menu tied to an anchor rectangle; both default open overloads
 * delegate to the four-argument open, so an implementation only supplies that method plus close
 * and isOpen.
 */
package net.calsaren.config.gui.api;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.Rect2i;

import org.jetbrains.annotations.ApiStatus;
import org.jspecify.annotations.Nullable;

/**
 * A small floating options menu opened from an anchor on screen.
 */
@ApiStatus.NonExtendable
public interface IQuickConfigMenu {
    /**
     * Opens the menu anchored at an existing icon/button.
     */
    default boolean open(AbstractWidget button) {
        // The suppliers read the widget's position, size, visibility and active flag each time
        // they are called, not once here, and availability requires the widget to be both visible
        // and active.
        return open(() -> new Rect2i(button.getX(), button.getY(), button.getWidth(), button.getHeight()),
                () -> button.isVisible() && button.active);
    }

    /**
     * Opens the menu anchored at the returned rectangle.
     */
    default boolean open(Supplier<Rect2i> anchor, BooleanSupplier available) {
        // Fills in a do-nothing close callback and a selected-config supplier that always returns
        // null.
        return open(anchor, available, () -> {
        }, () -> null);
    }

    /**
     * Opens the menu anchored at the returned rectangle.
     */
    boolean open(Supplier<Rect2i> anchor, BooleanSupplier available, Runnable onClose,
            Supplier<@Nullable ConfigInfo> selectedConfig);

    /**
     * Closes the menu.
     */
    void close();

    /**
     * Returns whether the menu is open.
     */
    boolean isOpen();
}
