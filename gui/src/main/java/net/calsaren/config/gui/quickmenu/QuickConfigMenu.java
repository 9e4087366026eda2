/*
 * Runs a small popup, drawn next to an anchor rectangle the caller supplies, that lets the user
 * pick and reorder which options are shown. The menu owns a model, a layout, a view and an input
 * handler, and all of them share one content page. open stores the caller's suppliers, opens the
 * page on the current screen and registers with the manager. refresh revalidates everything on
 * each call, and close commits pending selection changes through the page before resetting.
 * activate sends a clicked target either to a control action or to a per-option edit, then
 * refreshes; the menu is open exactly while it holds a parent screen.
 */
package net.calsaren.config.gui.quickmenu;

import com.mojang.blaze3d.platform.Window;

import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.calsaren.config.gui.ConfigContentPage;
import net.calsaren.config.gui.ConfigScreenLayout;
import net.calsaren.config.gui.MezzConfigScreen;
import net.calsaren.config.gui.api.ConfigInfo;
import net.calsaren.config.gui.api.IConfigScreenFactory;
import net.calsaren.config.gui.api.IConfigScreenValue;
import net.calsaren.config.gui.api.IQuickConfigMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

import org.jspecify.annotations.Nullable;

final class QuickConfigMenu<T> implements IQuickConfigMenu {
	private final ConfigContentPage page;
	private final QuickMenuModel<T> model;
	private final QuickMenuLayout layout;
	private final QuickMenuView<T> view;
	private final QuickMenuInputHandler<T> input;
	private final IConfigScreenFactory screenFactory;

	/**
	 * These defaults keep the menu inert before open(): the anchor is a zero-size rect and
	 * availability is false, so a refresh with them would close the menu.
	 */
	private Supplier<Rect2i> anchor = QuickConfigMenu::emptyAnchor;
	private BooleanSupplier available = QuickConfigMenu::unavailable;
	private Runnable onAnchorClick = QuickConfigMenu::nothing;
	private Supplier<@Nullable ConfigInfo> anchorInfo = QuickConfigMenu::noInfo;
	/**
	 * Host screen the menu is drawn over; it is non-null exactly while the menu is open, which is
	 * what isOpen() reports.
	 */
	private @Nullable Screen parent;

	QuickConfigMenu(
		final Component title,
		final List<QuickMenuModel.Row<T>> options,
		final IConfigScreenValue<List<T>> selection,
		final ConfigContentPage page,
		final IConfigScreenFactory screenFactory
	) {
		this.screenFactory = screenFactory;
		this.page = page;
		// Every committed selection change goes through the page, so it is applied like any other
		// config edit.
		this.model = new QuickMenuModel<>(options, selection, newValue -> page.applyChange(selection, newValue));
		this.layout = new QuickMenuLayout(page);
		this.view = new QuickMenuView<>(title, model, page, layout);
		this.input = new QuickMenuInputHandler<>(this, model, page, layout);
	}

	private static Rect2i emptyAnchor() {
		return new Rect2i(0, 0, 0, 0);
	}

	private static boolean unavailable() {
		return false;
	}

	private static void nothing() {
	}

	private static @Nullable ConfigInfo noInfo() {
		return null;
	}

	@Override
	public boolean open(
		final Supplier<Rect2i> anchor,
		final BooleanSupplier available,
		final Runnable onAnchorClick,
		final Supplier<@Nullable ConfigInfo> anchorInfo
	) {
		// Closing first commits and clears any earlier session, so a reopen with new suppliers
		// starts from a reset model and layout.
		close();
		this.anchor = Objects.requireNonNull(anchor);
		this.available = Objects.requireNonNull(available);
		this.onAnchorClick = Objects.requireNonNull(onAnchorClick);
		this.anchorInfo = Objects.requireNonNull(anchorInfo);

		// The quick menu is not shown on top of the full config screen.
		final Screen screen = Minecraft.getInstance().screen;
		if (screen instanceof MezzConfigScreen) {
			return false;
		}

		// A null current screen leaves the menu closed: parent stays null, refresh returns early
		// and isOpen() is false.
		this.parent = screen;
		if (this.parent != null) {
			this.page.open(this.parent);
		}
		refresh();
		// refresh can itself close the menu, for example when availability is false or the layout
		// does not fit, so registration waits for its outcome.
		if (isOpen()) {
			QuickMenuManager.open(this);
		}
		return isOpen();
	}

	@Override
	public void close() {
		// This runs even when the menu is not open, because open() calls it unconditionally; the
		// commit step below is skipped then because parent is null.
		QuickMenuManager.closed(this);
		this.input.cancelInput();
		if (this.parent != null) {
			// Pending changes are committed only while a host exists, and saved() is called only
			// when the page reports that applying them succeeded.
			if (this.page.applyPendingChanges(this.model.selection().getPendingChange().stream().toList())) {
				this.model.selection().saved();
			}
		}
		this.page.close();
		this.parent = null;
		this.model.close();
		this.layout.close();
	}

	@Override
	public boolean isOpen() {
		return this.parent != null;
	}

	void refresh() {
		// Closes when another screen has replaced the host or the caller reports the anchor
		// unavailable; close() nulls parent, so the early return below handles both cases.
		if (this.parent != null && (this.parent != Minecraft.getInstance().screen || !this.available.getAsBoolean())) {
			close();
		}
		final Screen host = this.parent;
		if (host == null) {
			return;
		}

		host.setFocused(null);
		host.setDragging(false);
		// The selection is validated before the rows are rebuilt, and the page then receives the
		// rebuilt rows' values in display order.
		this.input.validateSelection();
		final List<IConfigScreenValue<?>> values = this.model.refreshRows();
		this.page.setValues(values);

		// Close when the menu no longer fits next to its anchor.
		final Window window = Minecraft.getInstance().getWindow();
		// The layout receives cancelInput so it can abort a drag in progress when the viewport
		// size or the menu's side of the anchor changes.
		if (!this.layout.update(
			this.anchor.get(),
			window.getGuiScaledWidth(),
			window.getGuiScaledHeight(),
			this.input::cancelInput
		)) {
			close();
		}
	}

	QuickMenuInputHandler<T> input() {
		return this.input;
	}

	void draw(final GuiGraphics graphics, final int mouseX, final int mouseY) {
		if (!isOpen()) {
			return;
		}
		// The handle under the mouse and the reorder preview let the view draw drag hints, and
		// scrolling advances one step per draw call.
		final ConfigScreenLayout.ResizeHandle resizeHandle = this.input.resizeHandleAt(mouseX, mouseY);
		this.input.stepScroll();

		this.view.draw(graphics, mouseX, mouseY, resizeHandle, this.input.reorderPreview(),
			isMouseOverAnchor(mouseX, mouseY), this.anchorInfo);
	}

	void activate(final QuickMenuTarget<T> target) {
		if (target instanceof QuickMenuTarget.Control<T> control) {
			switch (control.action()) {
				case CLOSE -> close();

				case ANCHOR -> {
					// The callback runs only after the menu has fully closed, so it can open
					// another screen or reopen this menu.
					final Runnable anchorAction = this.onAnchorClick;
					close();
					anchorAction.run();
				}

				case FULL_CONFIG -> {
					// Capture the host before close() clears it.
					final Screen host = this.parent;
					close();
					// The full config screen gets the former host as its parent; that host is null
					// if the menu was not open.
					Minecraft.getInstance().setScreen(this.screenFactory.create(host));
				}

				case EDIT -> {
					// Page input is cancelled before switching between the selected-only order and
					// the editor order, because refreshRows will rebuild every row.
					this.page.cancelInput();
					this.model.toggleEditing();
				}

				default -> {
				}
			}
		} else if (target instanceof QuickMenuTarget.Option<T> option) {
			switch (option.action()) {
				case MEMBERSHIP -> this.model.selection().toggleMembership(option.id());
				// An option moves one place up (-1) or down (+1) within the selection.
				case UP -> this.model.selection().move(option.id(), -1);
				case DOWN -> this.model.selection().move(option.id(), 1);
				default -> {
				}
			}
		}

		if (target.playsClickSound()) {
			Minecraft.getInstance().getSoundManager().play(
				SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
		}
		// Every activation ends with a refresh; after CLOSE, ANCHOR or FULL_CONFIG it returns
		// early because parent is null.
		refresh();
	}

	boolean isMouseOverAnchor(final double mouseX, final double mouseY) {
		// A point counts as over the anchor only when neither the menu body nor a page popup
		// covers it; the coordinates are truncated to ints for Rect2i.
		return !this.layout.area().contains(mouseX, mouseY)
			&& !this.page.isMouseOverPopup(mouseX, mouseY)
			&& this.anchor.get().contains((int) mouseX, (int) mouseY);
	}
}
