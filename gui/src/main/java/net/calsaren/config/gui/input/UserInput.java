package net.calsaren.config.gui.input;

import java.util.Optional;

/** One mouse button event at a position, with the phase it is routed in. */
public final class UserInput {
    private final double mouseX;
    private final double mouseY;
    private final int button;
    private final InputType inputType;

    private UserInput(double mouseX, double mouseY, int button, InputType inputType) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        this.button = button;
        this.inputType = inputType;
    }

    /** A negative button number is no mouse button, so it gives no input. */
    public static Optional<UserInput> fromVanilla(double mouseX, double mouseY, int button, int modifiers, InputType inputType) {
        if (button < 0) {
            return Optional.empty();
        }
        return Optional.of(new UserInput(mouseX, mouseY, button, inputType));
    }

    public double getMouseX() {
        return this.mouseX;
    }

    public double getMouseY() {
        return this.mouseY;
    }

    public int getButton() {
        return this.button;
    }

    public boolean isExecute() {
        return this.inputType == InputType.EXECUTE;
    }
}
