/*
 * Checks how ConfigInputRouter passes mouse input to its handlers. A press is offered to each
 * handler in list order until one takes it. Only that handler gets the matching release, wherever
 * the release lands. A later press that no handler takes unfocuses it and makes the router return
 * false.
 */
package net.calsaren.config.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.calsaren.config.gui.input.InputType;
import net.calsaren.config.gui.input.UserInput;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;
import org.junit.jupiter.api.Test;

class ConfigInputRouterTest {
    /** Takes presses left of limit and logs what reaches it. */
    private record Handler(String name, int limit, List<String> log) implements ConfigInputHandler {
        @Override
        public Optional<ConfigInputHandler> handleUserInput(@Nullable Screen screen, UserInput input) {
            this.log.add(this.name + (input.isExecute() ? " release" : " press"));
            // Only x decides: a handler takes input whose mouse x is below its limit.
            return input.getMouseX() < this.limit ? Optional.of(this) : Optional.empty();
        }

        @Override
        public void unfocus() {
            this.log.add(this.name + " unfocus");
        }

        @Override
        public Optional<ConfigInputHandler> handleMouseScrolled(double x, double y, double dx, double dy) {
            return Optional.empty();
        }
    }

    private static UserInput input(double x, InputType type) {
        // y and the remaining arguments are zero; orElseThrow fails the test if fromVanilla gives
        // no input.
        return UserInput.fromVanilla(x, 0, 0, 0, type).orElseThrow();
    }

    @Test
    void thePressTakerGetsTheReleaseUntilAPressMissesIt() {
        final List<String> log = new ArrayList<>();
        final var router = new ConfigInputRouter(List.of(new Handler("a", 10, log), new Handler("b", 20, log)));

        // At x 15, a (limit 10) declines and b (limit 20) takes the press.
        assertTrue(router.handleUserInput(null, input(15, InputType.SIMULATE)));
        // Released over a, the release still goes to b alone.
        assertTrue(router.handleUserInput(null, input(5, InputType.EXECUTE)));
        assertEquals(List.of("a press", "b press", "b release"), log);

        log.clear();
        // At x 30 neither handler takes the press, so the router returns false and b, which held
        // focus, is unfocused.
        assertFalse(router.handleUserInput(null, input(30, InputType.SIMULATE)));
        assertEquals(List.of("a press", "b press", "b unfocus"), log);
    }
}
