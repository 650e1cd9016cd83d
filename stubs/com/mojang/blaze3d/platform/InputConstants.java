// Stand-in for Mojang's InputConstants (stubs/, no part of the mod): input types, GLFW key codes and
// the unbound key.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_V = 86, KEY_Z = 90, KEY_LALT = 342;
    public static final Key UNKNOWN = new Key(-1);

    private InputConstants() {}

    public enum Type { KEYBOARD, MOUSE }

    public static final class Key {
        private final int value;

        Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
