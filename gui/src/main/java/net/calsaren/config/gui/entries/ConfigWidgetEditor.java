/*
 * Hosts a widget built by a caller's IConfigValueEditorFactory, giving it the shown value and
 * context::setValue as its callback. The entry passes the editor area on each call, so the widget
 * is moved and resized to it before every render and click. refresh rebuilds the widget only when
 * the shown value differs from the one it was built with.
 */
package net.calsaren.config.gui.entries;

import java.util.Objects;

import net.calsaren.config.gui.api.IConfigValueEditorFactory;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;

/** A caller's own widget, placed in the editor area and made anew when the value changes. */
final class ConfigWidgetEditor<T> extends ConfigValueEditor<T> {
    private final IConfigValueEditorFactory<T> factory;
    private AbstractWidget widget;
    /**
     * The value the current widget was built from, compared on each refresh.
     */
    private T shown;

    ConfigWidgetEditor(Context<T> context, IConfigValueEditorFactory<T> factory) {
        super(context);
        this.factory = factory;
        // This runs inside the entry's constructor, which has already set the value that getValue
        // reads.
        this.shown = context.getValue();
        this.widget = factory.create(this.shown, context::setValue);
    }

    private void place(ImmutableRect2i area) {
        this.widget.setX(area.getX());
        this.widget.setY(area.getY());
        this.widget.setWidth(area.getWidth());
        this.widget.setHeight(area.getHeight());
    }

    @Override
    public void draw(GuiGraphics graphics, ImmutableRect2i area, int mouseX, int mouseY, boolean hovered) {
        this.place(area);
        // A partial tick of zero is passed.
        this.widget.render(graphics, mouseX, mouseY, 0.0F);
    }

    @Override
    public boolean mouseClicked(ImmutableRect2i area, double mouseX, double mouseY, int button) {
        this.place(area);
        // The widget is placed first, so its own hit test uses the current editor area.
        return this.widget.mouseClicked(new MouseButtonEvent(mouseX, mouseY, button, 0), false);
    }

    @Override
    public void refresh() {
        final T value = this.context.getValue();
        // Equal values keep the current widget; a rebuild discards whatever state the old widget
        // held.
        if (!Objects.equals(value, this.shown)) {
            this.shown = value;
            this.widget = this.factory.create(value, this.context::setValue);
        }
    }
}
