// Stand-in for Minecraft's LocalPlayer (stubs/, no part of the mod): keeps the last overlay message.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    private Component overlayMessage;

    public void sendOverlayMessage(Component message) {
        overlayMessage = message;
    }

    public Component overlayMessage() {
        return overlayMessage;
    }
}
