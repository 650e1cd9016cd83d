// Stand-in for Minecraft's MouseHandler (stubs/, no part of the mod). Its own scroll handling only
// counts the scrolls that reach it, after the mixins' HEAD handlers had their say.
package net.minecraft.client;

import net.neoforged.fml.loading.Mixins;

public class MouseHandler {
    public int scrollsHandled;

    public void onScroll(long window, double xOffset, double yOffset) {
        if (Mixins.inject(MouseHandler.class, "onScroll", window, xOffset, yOffset)) return;
        scrollsHandled++;
    }
}
