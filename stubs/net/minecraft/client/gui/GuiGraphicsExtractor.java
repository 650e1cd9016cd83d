// Stand-in for Minecraft's GuiGraphicsExtractor (stubs/, no part of the mod). Nothing is rendered:
// it keeps what was drawn, so a frame can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<Drawn> drawn = new ArrayList<>();

    /** What was drawn where: "fill", an item's id, or the text itself. */
    public record Drawn(String what, int x, int y, int color) {}

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", x1, y1, color));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(text, x, y, color));
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add(new Drawn(stack.getItem().toString(), x, y, -1));
    }
}
