// Stand-in for Amecs' AmecsKeyModifier: a named modifier held through any of its keys.
package de.siphalor.amecs.key_modifiers.api;

public final class AmecsKeyModifier {
    private final String name;
    private final int[] keyCodes;

    AmecsKeyModifier(String name, int... keyCodes) {
        this.name = name;
        this.keyCodes = keyCodes;
    }

    public String getName() {
        return this.name;
    }

    public String getTranslationKey() {
        return "amecs.key.modifier." + this.name;
    }

    boolean hasKeyCode(int keyCode) {
        for (int code : this.keyCodes) {
            if (code == keyCode) {
                return true;
            }
        }
        return false;
    }

    int[] getKeyCodes() {
        return this.keyCodes;
    }
}
