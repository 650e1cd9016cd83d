// Stand-in for Minecraft's KeyMapping (stubs/, no part of the mod). The host presses and releases
// keys by key code with set(); each press counts one click, and an unbound key is never pressed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();

    private final String name;
    private final Category category;
    private int keyCode;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    public static void set(int keyCode, boolean pressed) {
        if (keyCode == InputConstants.UNKNOWN.getValue()) return;
        for (KeyMapping mapping : ALL) {
            if (mapping.keyCode != keyCode) continue;
            mapping.down = pressed;
            if (pressed) mapping.clickCount++;
        }
    }

    public String getName() { return name; }
    public Category getCategory() { return category; }
    public void setKey(int keyCode) { this.keyCode = keyCode; }
    public boolean isDown() { return down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {}
}
