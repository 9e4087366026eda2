/*
 * Fixed colours for the config GUI, looked up by enum constant through getColor.
 */
package net.calsaren.config.gui;

public final class ConfigGuiColors {
    private ConfigGuiColors() {
    }

    /** Colours are ARGB. */
    public static int getColor(GuiColor color) {
        return color.argb;
    }

    public enum GuiColor {
        CONFIG_SCREEN_TITLE_TEXT(0xFFFFFFFF),
        CONFIG_SCREEN_TOOLTIP_TITLE_TEXT(0xFFFFFFFF),
        CONFIG_SCREEN_TOOLTIP_TEXT(0xFFA0A0A0),
        /**
         * The top byte is alpha. 0xC0 here, 0x80 for the dim and the drop target, 0x40 for the
         * drag gap and 0xE0 for the drag float make those fills partly see-through.
         */
        CONFIG_SCREEN_VALUE_AREA_BACKGROUND(0xC0101010),
        CONFIG_SCREEN_INSET_BORDER_DARK(0xFF000000),
        CONFIG_SCREEN_INSET_BORDER_LIGHT(0xFF5A5A5A),
        CONFIG_ENTRY_TEXT(0xFFFFFFFF),
        CONFIG_ENTRY_SECONDARY_TEXT(0xFFA0A0A0),
        QUICK_MENU_SCREEN_DIM(0x80000000),
        LIST_ORDERED_ROW_DRAG_GAP(0x40FFFFFF),
        LIST_ORDERED_ROW_DROP_TARGET(0x80FFFFFF),
        LIST_ORDERED_ROW_DRAG_FLOAT_BACKGROUND(0xE0303030);

        private final int argb;

        GuiColor(int argb) {
            this.argb = argb;
        }
    }
}
