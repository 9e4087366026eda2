// Stand-in for NeoForge's ScreenEvent: screen lifecycle, render and input events; a canceled Pre event is consumed.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * NeoForge's screen events all carry the Screen they concern; none here does, so listeners cannot
 * ask which screen fired.
 */
public abstract class ScreenEvent extends Event {
    public static class Closing extends ScreenEvent {
    }

    /**
     * NeoForge's render events also carry the partial tick, which this stub drops.
     */
    public abstract static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;
        private final int mouseX;
        private final int mouseY;

        protected Render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
            this.guiGraphics = guiGraphics;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public GuiGraphics getGuiGraphics() {
            return this.guiGraphics;
        }

        public int getMouseX() {
            return this.mouseX;
        }

        public int getMouseY() {
            return this.mouseY;
        }

        public static class Pre extends Render implements ICancellableEvent {
            public Pre(GuiGraphics guiGraphics, int mouseX, int mouseY) {
                super(guiGraphics, mouseX, mouseY);
            }
        }

        public static class Post extends Render {
            public Post(GuiGraphics guiGraphics, int mouseX, int mouseY) {
                super(guiGraphics, mouseX, mouseY);
            }
        }
    }

    /** Shared by the mouse button events: the event the game delivers. */
    public abstract static class MouseInput extends ScreenEvent {
        private final MouseButtonEvent mouseButtonEvent;

        protected MouseInput(MouseButtonEvent mouseButtonEvent) {
            this.mouseButtonEvent = mouseButtonEvent;
        }

        public MouseButtonEvent getMouseButtonEvent() {
            return this.mouseButtonEvent;
        }
    }

    public abstract static class MouseButtonPressed extends MouseInput {
        protected MouseButtonPressed(MouseButtonEvent event) {
            super(event);
        }

        public static class Pre extends MouseButtonPressed implements ICancellableEvent {
            public Pre(MouseButtonEvent event) {
                super(event);
            }
        }
    }

    public abstract static class MouseButtonReleased extends MouseInput {
        protected MouseButtonReleased(MouseButtonEvent event) {
            super(event);
        }

        public static class Pre extends MouseButtonReleased implements ICancellableEvent {
            public Pre(MouseButtonEvent event) {
                super(event);
            }
        }
    }

    public abstract static class MouseDragged extends MouseInput {
        private final double dragX;
        private final double dragY;

        protected MouseDragged(MouseButtonEvent event, double dragX, double dragY) {
            super(event);
            this.dragX = dragX;
            this.dragY = dragY;
        }

        public double getDragX() {
            return this.dragX;
        }

        public double getDragY() {
            return this.dragY;
        }

        public static class Pre extends MouseDragged implements ICancellableEvent {
            public Pre(MouseButtonEvent event, double dragX, double dragY) {
                super(event, dragX, dragY);
            }
        }
    }

    public abstract static class MouseScrolled extends ScreenEvent {
        private final double mouseX;
        private final double mouseY;
        private final double scrollDeltaX;
        private final double scrollDeltaY;

        protected MouseScrolled(double mouseX, double mouseY, double scrollDeltaX, double scrollDeltaY) {
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.scrollDeltaX = scrollDeltaX;
            this.scrollDeltaY = scrollDeltaY;
        }

        public double getMouseX() {
            return this.mouseX;
        }

        public double getMouseY() {
            return this.mouseY;
        }

        public double getScrollDeltaX() {
            return this.scrollDeltaX;
        }

        public double getScrollDeltaY() {
            return this.scrollDeltaY;
        }

        public static class Pre extends MouseScrolled implements ICancellableEvent {
            public Pre(double mouseX, double mouseY, double scrollDeltaX, double scrollDeltaY) {
                super(mouseX, mouseY, scrollDeltaX, scrollDeltaY);
            }
        }
    }

    /** Shared by the key events: the event the game delivers. */
    public abstract static class KeyInput extends ScreenEvent {
        private final KeyEvent keyEvent;

        protected KeyInput(KeyEvent keyEvent) {
            this.keyEvent = keyEvent;
        }

        public KeyEvent getKeyEvent() {
            return this.keyEvent;
        }
    }

    public abstract static class KeyPressed extends KeyInput {
        protected KeyPressed(KeyEvent event) {
            super(event);
        }

        public static class Pre extends KeyPressed implements ICancellableEvent {
            public Pre(KeyEvent event) {
                super(event);
            }
        }
    }

    public abstract static class KeyReleased extends KeyInput {
        protected KeyReleased(KeyEvent event) {
            super(event);
        }

        public static class Pre extends KeyReleased implements ICancellableEvent {
            public Pre(KeyEvent event) {
                super(event);
            }
        }
    }

    public abstract static class CharacterTyped extends ScreenEvent {
        private final CharacterEvent characterEvent;

        protected CharacterTyped(CharacterEvent characterEvent) {
            this.characterEvent = characterEvent;
        }

        public CharacterEvent getCharacterEvent() {
            return this.characterEvent;
        }

        public static class Pre extends CharacterTyped implements ICancellableEvent {
            public Pre(CharacterEvent event) {
                super(event);
            }
        }
    }
}
