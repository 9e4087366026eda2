/*
 * Checks that capturing J through a NeoForgeKeyMappingAdapter while Shift, Control and Alt are all
 * held keeps Control alone. Writing that binding back must set the mapping's NeoForge key modifier
 * to CONTROL and its key to J, and reading it again must give an equal binding.
 */
package net.calsaren.config.gui.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import net.calsaren.config.gui.api.keybindings.IKeyMappingBinding;
import net.calsaren.config.gui.api.keybindings.KeyMappingModifier;
import net.calsaren.config.gui.keybindings.ConfigKeyBindingUtil;
import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.settings.KeyModifier;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class NeoForgeKeyMappingAdapterTest {

    @Test
    void aNeoForgeMappingKeepsOneModifierChosenByPriority() {
        final KeyMapping mapping = new KeyMapping("key.test.adapter", GLFW.GLFW_KEY_A, "key.categories.test");
        final NeoForgeKeyMappingAdapter adapter = new NeoForgeKeyMappingAdapter(mapping);
        final IKeyMappingBinding binding = ConfigKeyBindingUtil.capture(adapter, GLFW.GLFW_KEY_J,
                GLFW.GLFW_MOD_SHIFT | GLFW.GLFW_MOD_CONTROL | GLFW.GLFW_MOD_ALT);
        // Of the three held modifiers only Control survives, so Control outranks Shift and Alt.
        assertEquals(Set.of(KeyMappingModifier.CONTROL), binding.getModifiers());
        adapter.setValue(binding);
        assertEquals(KeyModifier.CONTROL, mapping.getKeyModifier());
        assertEquals(GLFW.GLFW_KEY_J, mapping.getKey().getValue());
        assertEquals(binding, adapter.getValue());
    }
}
