/*
 * Owns the entry widgets of one config page and caches them per screen value, so a value shown
 * again reuses its widget and any pending edit. setValues chooses the visible subset. layout
 * stacks the visible entries downward from the area top, offset by the scroll position, keeps a
 * strip on the right for the scrollbar and repositions any open popup. Input is delegated to
 * ConfigContentInputHandler, which shares the scroll state and ConfigEditorInteraction with this
 * page and calls back into layout. Value changes go through apply, which waits for
 * ConfigChangesHandler, records any failure for getInfo and lays out again. open and close
 * subscribe and unsubscribe every created entry.
 */
package net.calsaren.config.gui;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.calsaren.config.api.schema.IConfigSchema;
import net.calsaren.config.gui.api.ConfigInfo;
import net.calsaren.config.gui.api.ConfigValueEditorType;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IConfigValueEditorFactory;
import net.calsaren.config.gui.entries.ConfigEntryWidget;
import net.calsaren.config.gui.entries.ConfigEntryWidgetFactory;
import net.calsaren.config.gui.model.ConfigValueChange;
import net.calsaren.config.gui.popup.ConfigPopupSelector;
import net.calsaren.config.gui.textures.ConfigTextures;
import net.calsaren.config.gui.util.ImmutableRect2i;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.apache.logging.log4j.LogManager;
import org.jspecify.annotations.Nullable;

/** Contains the visible entries, scroll state, popup interaction and overlay of a config editor page. */
public final class ConfigContentPage {

    /**
     * Width kept free on the right of the area for the scrollbar. Entries are laid out at the area
     * width minus this value.
     */
    private static final int SCROLLBAR_WIDTH = 6;

    private final Map<ConfigValueEditorType<?>, IConfigValueEditorFactory<?>> editors;
    private final Function<IConfigScreenValue<?>, Optional<IConfigSchema>> schemaResolver;
    private @Nullable ConfigEntryWidgetFactory factory;
    private final int nameRightReserve;
    /**
     * Identity keys mean two distinct screen value objects always get separate widgets, whatever
     * their equals says.
     */
    private final Map<IConfigScreenValue<?>, ConfigEntryWidget<?>> entries = new IdentityHashMap<>();
    /**
     * Holds every widget ever created, including hidden ones, so subscriptions, pending changes
     * and discards also reach entries not currently shown.
     */
    private final List<ConfigEntryWidget<?>> allEntries = new ArrayList<>();
    private List<ConfigEntryWidget<?>> visible = List.of();
    private @Nullable Screen parent;
    private ImmutableRect2i area = ImmutableRect2i.EMPTY;
    private ImmutableRect2i popupClipArea = ImmutableRect2i.EMPTY;
    private final ConfigScrollState scroll = new ConfigScrollState(3, 0);
    /**
     * The suppliers read the fields at call time, so later changes to visible and popupClipArea
     * need no rewiring.
     */
    private final ConfigEditorInteraction interaction = new ConfigEditorInteraction(() -> this.visible, () -> this.popupClipArea);
    /**
     * Must stay after scroll and interaction, because field initialisers run in declaration order
     * and would otherwise pass null.
     */
    private final ConfigContentInputHandler input = new ConfigContentInputHandler(this.scroll, this.interaction,
            () -> this.parent, () -> this.area, this::layout);
    private int contentHeight;
    private List<Component> failure = List.of();
    private boolean showResetButtons;

    public ConfigContentPage(Map<ConfigValueEditorType<?>, IConfigValueEditorFactory<?>> editors,
            int nameRightReserve, Function<IConfigScreenValue<?>, Optional<IConfigSchema>> schemaResolver) {

        this.editors = editors;
        this.nameRightReserve = nameRightReserve;
        this.schemaResolver = schemaResolver;
    }

    /**
     * Subscribes entries that already exist. Entries created later subscribe in createEntry
     * because parent is then non-null.
     */
    public void open(Screen parent) {
        this.parent = parent;
        this.allEntries.forEach(ConfigEntryWidget::subscribeToConfigValue);
    }

    /**
     * Input is cancelled first, while the router and popup are still wired. parent is cleared so
     * entries created after closing do not subscribe.
     */
    public void close() {
        this.cancelInput();
        this.allEntries.forEach(ConfigEntryWidget::unsubscribeFromConfigValue);
        this.interaction.close();
        this.parent = null;
        this.scroll.reset();
    }

    /** The quick menu hides reset buttons; the full config screen shows them on entries created afterwards. */
    public void showResetButtons() {
        this.showResetButtons = true;
    }

    /**
     * Unseen values get a widget through computeIfAbsent. A value listed twice maps to the same
     * widget twice.
     */
    public void setValues(List<IConfigScreenValue<?>> values) {
        final List<ConfigEntryWidget<?>> next = values.stream()
                .<ConfigEntryWidget<?>>map(value -> this.entries.computeIfAbsent(value, this::createEntry))
                .toList();
        // An unchanged list returns before cancelInput, so an edit in progress survives a repeated
        // call with the same values.
        if (this.visible.equals(next)) return;
        this.cancelInput();
        this.visible = next;
        this.input.setEntries(this.visible);
        this.layout();
    }

    /**
     * The factory is built on first use and reused afterwards. Each new entry copies the current
     * reset-button flag and name reserve, and its immediate changes go straight through apply.
     */
    private ConfigEntryWidget<?> createEntry(IConfigScreenValue<?> value) {
        if (this.factory == null) {
            this.factory = new ConfigEntryWidgetFactory(this.interaction::openPopup, this::layout,
                    ConfigTextures.get(), this.editors);
        }
        final ConfigEntryWidget<?> entry = this.factory.create(value);
        this.allEntries.add(entry);
        entry.setShowResetButton(this.showResetButtons);
        entry.setMinimumNameRightReserve(this.nameRightReserve);
        entry.setImmediateChangeHandler(change -> this.apply(List.of(change)));
        if (this.parent != null) entry.subscribeToConfigValue();
        return entry;
    }

    /**
     * Each entry is first sized at the origin, at the full width minus the scrollbar. Its height
     * is then read again after updateBounds, so the sum uses the height that holds at that width.
     * Example: heights 20, 20 and 24 sum to 64, unless the minimum height is larger.
     */
    public int preferredHeight(int fullWidth) {
        int height = 0;
        for (final ConfigEntryWidget<?> entry : this.visible) {
            entry.updateBounds(new ImmutableRect2i(0, 0, fullWidth - SCROLLBAR_WIDTH, entry.getHeight()));
            height += entry.getHeight();
        }
        return Math.max(ConfigEntryWidget.getMinimumHeight(), height);
    }

    public void updateBounds(ImmutableRect2i area, ImmutableRect2i popupClipArea) {
        this.area = area;
        this.popupClipArea = popupClipArea;
        this.layout();
    }

    public boolean hasPopup() {
        return this.interaction.getPopup() != null;
    }

    public boolean isMouseOverPopup(double mouseX, double mouseY) {
        final ConfigPopupSelector popup = this.interaction.getPopup();
        return popup != null && popup.isMouseOver(mouseX, mouseY);
    }

    public ImmutableRect2i getPopupArea() {
        final ConfigPopupSelector popup = this.interaction.getPopup();
        return popup == null ? ImmutableRect2i.EMPTY : popup.getArea();
    }

    public List<ConfigEntryWidget<?>> getEntries() {
        return this.visible;
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    public ConfigScrollState getScrollState() {
        return this.scroll;
    }

    public void stepScroll() {
        this.scroll.step();
        this.layout();
    }

    private void layout() {
        // Does nothing until updateBounds supplies a non-empty area.
        if (this.area.isEmpty()) return;
        this.contentHeight = this.preferredHeight(this.area.getWidth());
        this.scroll.updateBounds(this.area, this.contentHeight, this.area.keepRight(SCROLLBAR_WIDTH));
        // The scroll position is rounded to whole pixels. Example: area y 40 with position 12.6
        // rounds to 13, so the first entry starts at y 27 and the next at 27 plus its height.
        int y = this.area.getY() - (int) Math.round(this.scroll.getPosition());
        final int entryWidth = this.area.getWidth() - SCROLLBAR_WIDTH;
        for (final ConfigEntryWidget<?> entry : this.visible) {
            final int height = entry.getHeight();
            entry.updateBounds(new ImmutableRect2i(this.area.getX(), y, entryWidth, height));
            y += height;
        }
        // The popup is repositioned last, after the entries have moved.
        this.interaction.updatePopupBounds();
    }

    /**
     * Entries are clipped to the area. Hover is reported only when no popup is open and the
     * pointer is inside the area. The scrollbar is drawn after clipping ends.
     */
    public void draw(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.enableScissor(
                this.area.getX(),
                this.area.getY(),
                this.area.getX() + this.area.getWidth(),
                this.area.getY() + this.area.getHeight()
        );
        for (int i = 0; i < this.visible.size(); i++) {
            this.visible.get(i).draw(
                    graphics,
                    mouseX,
                    mouseY,
                    !this.hasPopup() && this.area.contains(mouseX, mouseY),
                    i,
                    this.area
            );
        }
        graphics.disableScissor();
        this.drawScrollbar(graphics);
    }

    public void drawScrollbar(GuiGraphics graphics) {
        final ImmutableRect2i bar = this.scroll.getScrollbarArea();
        if (bar.isEmpty()) return;
        ConfigTextures.get().getScrollbarBackground().draw(graphics, bar);
        ConfigTextures.get().getScrollbarMarker().draw(graphics, this.scroll.getMarkerArea());
    }

    public void drawPopup(GuiGraphics graphics, int mouseX, int mouseY) {
        final ConfigPopupSelector popup = this.interaction.getPopup();
        if (popup != null) {
            graphics.pose().pushPose();
            // Raises the popup by 50 on the depth axis so it draws above the page. It is clipped
            // to popupClipArea rather than the content area, and the pose is restored afterwards.
            graphics.pose().translate(0.0F, 0.0F, 50.0F);
            graphics.enableScissor(
                    this.popupClipArea.getX(),
                    this.popupClipArea.getY(),
                    this.popupClipArea.getX() + this.popupClipArea.getWidth(),
                    this.popupClipArea.getY() + this.popupClipArea.getHeight()
            );
            popup.draw(graphics, mouseX, mouseY);
            graphics.disableScissor();
            graphics.pose().popPose();
        }
    }

    public @Nullable ConfigInfo getInfo(int mouseX, int mouseY) {
        // A recorded failure overrides every other info. Otherwise the popup tooltip wins, then
        // the popup's own info, then the first visible entry under the pointer.
        if (!this.failure.isEmpty()) {
            return new ConfigInfo(Component.empty(), this.failure);
        }
        ConfigInfo info = null;
        final var popup = this.interaction.getPopup();
        if (popup != null) {
            info = popup.getTooltipInfo(mouseX, mouseY);
            if (info == null) info = popup.getInfo();
        } else if (this.area.contains(mouseX, mouseY)) {
            for (final ConfigEntryWidget<?> entry : this.visible) {
                if (entry.isMouseOver(mouseX, mouseY)) {
                    info = entry.getInfoWithAccess(mouseX, mouseY);
                    break;
                }
            }
        }
        return info;
    }

    public boolean mousePressed(double mouseX, double mouseY, int button, int modifiers) {
        return this.input.mousePressed(mouseX, mouseY, button, modifiers);
    }

    public void mouseReleased(double mouseX, double mouseY, int button, int modifiers) {
        this.input.mouseReleased(mouseX, mouseY, button, modifiers);
    }

    public void mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        this.input.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
    }

    public void mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        this.input.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return this.input.keyPressed(keyCode, scanCode, modifiers);
    }

    public void keyReleased(int keyCode, int scanCode, int modifiers) {
        this.input.keyReleased(keyCode, scanCode, modifiers);
    }

    public void charTyped(char codePoint, int modifiers) {
        this.input.charTyped(codePoint, modifiers);
    }

    public void cancelInput() {
        this.input.cancelInput();
    }

    public List<Component> getFailure() {
        return this.failure;
    }

    public <T> boolean applyChange(IConfigScreenValue<T> value, T newValue) {
        return this.apply(List.of(new ConfigValueChange<>(value, newValue)));
    }

    public boolean applyPendingChanges(List<ConfigValueChange<?>> additionalChanges) {
        final List<ConfigValueChange<?>> changes = new ArrayList<>(additionalChanges);
        // Extra changes come first, followed by each created entry's pending change, and all are
        // applied as one batch.
        this.allEntries.forEach(entry -> entry.getPendingChange().ifPresent(changes::add));
        // On failure nothing is discarded, so the pending edits remain for another attempt.
        if (!this.apply(changes)) {
            LogManager.getLogger().error("Unable to save quick menu changes: {}", this.failure);
            return false;
        }
        this.allEntries.forEach(ConfigEntryWidget::discardPendingChange);
        return true;
    }

    private boolean apply(List<ConfigValueChange<?>> changes) {
        // join blocks the calling thread until the changes finish. The failure is cleared each
        // time, so a success removes any older message. A failure is shown as the exception's
        // toString on one line.
        final ConfigChangesResult result = ConfigChangesHandler.applyBySchema(changes, this.schemaResolver).join();
        this.failure = List.of();
        if (result.failure() != null) {
            this.failure = List.of(Component.literal(result.failure().exception().toString()));
        }
        this.layout();
        return result.succeeded();
    }
}
