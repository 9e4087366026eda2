package net.calsaren.config.gui.quickmenu;

/**
 * What a press in the menu lands on. Records give value equality, so a release activates the
 * target only when it lands on the same one.
 */
interface QuickMenuTarget<T> {
	boolean playsClickSound();

	record Control<T>(ControlAction action) implements QuickMenuTarget<T> {
		@Override
		public boolean playsClickSound() {
			return this.action.clickSound;
		}
	}

	record Option<T>(T id, OptionAction action) implements QuickMenuTarget<T> {
		@Override
		public boolean playsClickSound() {
			return this.action.clickSound;
		}
	}

	/**
	 * Only buttons click: a press outside the menu, on the page, an edge or the scrollbar is silent.
	 */
	enum ControlAction {
		PAGE(false), RESIZE(false), ANCHOR(true), CLOSE(false), SCROLL(false), FULL_CONFIG(true), EDIT(true);

		private final boolean clickSound;

		ControlAction(final boolean clickSound) {
			this.clickSound = clickSound;
		}
	}

	/**
	 * REORDER is a press on the row itself rather than on one of its buttons.
	 */
	enum OptionAction {
		MEMBERSHIP(true), UP(true), DOWN(true), REORDER(false);

		private final boolean clickSound;

		OptionAction(final boolean clickSound) {
			this.clickSound = clickSound;
		}
	}
}
