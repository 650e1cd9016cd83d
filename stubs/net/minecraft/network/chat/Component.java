// Stand-in for Minecraft's Component (stubs/, no part of the mod): plain text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
