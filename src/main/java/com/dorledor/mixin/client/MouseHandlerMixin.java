/*
 * While the client's scroll-cycle mode is on, and the player is in a world with no screen open,
 * mouse wheel movement cycles the mode instead of doing its normal job. Each vertical scroll is
 * one step, and the vanilla handler is cancelled; otherwise the event passes through untouched.
 */
package com.dorledor.mixin.client;

import com.dorledor.DorleDorClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MouseHandlerMixin {

    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void dorledor$onScroll(long window, double xOffset, double yOffset, CallbackInfo ci) {
        if (!DorleDorClient.isScrollCycleActive()) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }

        // Only hijack scroll in-game, not inside menus/inventory
        if (mc.gui.screen() != null) {
            return;
        }
        // Only the sign matters, so a yOffset of 3.0 is still one step of +1. Horizontal-only
        // scrolls with yOffset 0 are not consumed.
        if (yOffset != 0) {
            DorleDorClient.cycleMode(yOffset > 0 ? 1 : -1);
            ci.cancel();
        }
    }
}
