package net.calsaren.config.gui.api;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.Rect2i;

import org.jetbrains.annotations.ApiStatus;
import org.jspecify.annotations.Nullable;

@ApiStatus.NonExtendable
public interface IQuickConfigMenu {
    /**
     * Opens the menu anchored to the button widget's bounds.
     * The menu stays available while the widget is visible and active.
     *
     * @return {@code true} when the menu is opened
     */
    default boolean open(AbstractWidget button) {
        // The suppliers read the widget's fields on every call, so the anchor follows later moves
        // or resizes, and the menu stops being available once the widget is hidden or disabled.
        return open(
            () -> new Rect2i(button.x, button.y, button.getWidth(), button.getHeight()),
            () -> button.visible && button.active
        );
    }

    /**
     * Opens the menu anchored to bounds supplied on demand, with no cancel callback and no owner info.
     *
     * @return {@code true} when the menu is opened
     */
    default boolean open(Supplier<Rect2i> anchorBounds, BooleanSupplier available) {
        // Cancel does nothing, and the owner info is always null.
        return open(anchorBounds, available, () -> {}, () -> null);
    }

    /**
     * Opens the menu anchored to bounds supplied on demand.
     *
     * @return {@code true} when the menu is opened
     */
    boolean open(
        Supplier<Rect2i> anchorBounds,
        BooleanSupplier available,
        Runnable onBlockedCancel,
        Supplier<@Nullable ConfigInfo> ownerInfo
    );

    void close();

    boolean isOpen();
}
