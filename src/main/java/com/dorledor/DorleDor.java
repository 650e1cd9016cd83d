/*
 * Entry point of the mod with id "dorledor". The constructor loads the config, registers the key
 * payload handler on the mod bus and the block-break and logout listeners on the game bus, and
 * starts the client code only on the client distribution. Client key state arrives through
 * handleKeyPayload and is stored per player UUID in VeinMineKeyTracker. Server-side breaks are
 * handed to VeinMiner, and logout clears the player's tracker entry.
 */
package com.dorledor;

import com.mojang.logging.LogUtils;

import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod("dorledor")
public class DorleDor {
    public static final String MOD_ID = "dorledor";
    public static final Logger LOGGER = LogUtils.getLogger();

    // Dist is supplied by NeoForge at runtime. On a dedicated server it is Dist.DEDICATED_SERVER and
    // any access to net.minecraft.client.* would crash MC's class loader during server bootstrap.
    public DorleDor(IEventBus modEventBus, Dist dist) {
        LOGGER.info("Molten Veins loaded - Auto-smelting and multi-mode mining enabled!");

        DorleDorConfig.load();

        modEventBus.addListener(this::registerPayloads);
        NeoForge.EVENT_BUS.addListener(DorleDor::onBlockBreak);
        NeoForge.EVENT_BUS.addListener(DorleDor::onPlayerLoggedOut);

        if (dist == Dist.CLIENT) {
            DorleDorClient.init(modEventBus);
        }
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The payload is registered under protocol version "1" and only flows from client to
        // server.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
            VeinMineKeyPayload.TYPE,
            VeinMineKeyPayload.CODEC,
            DorleDor::handleKeyPayload
        );
    }

    /**
     * An out-of-range mode ordinal falls back to VEIN through byOrdinal, and the config JSON is
     * forwarded as sent, including the empty string the client sends when its config is unchanged.
     */
    private static void handleKeyPayload(VeinMineKeyPayload payload, IPayloadContext context) {
        VeinMineKeyTracker.setState(
            context.player().getUUID(),
            payload.pressed(),
            MiningMode.byOrdinal(payload.mode()),
            payload.configJson()
        );
    }

    private static void onBlockBreak(BreakBlockEvent event) {
        net.minecraft.world.level.Level world = (net.minecraft.world.level.Level) event.getLevel();
        Player player = event.getPlayer();

        // Client-side breaks and creative-mode players are left to normal behaviour.
        if (world.isClientSide() || player.isCreative()) return;

        VeinMiner.handleVeinMine(world, player, event.getPos(), event.getState());
    }

    private static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removing the entry keeps stale key state from applying if the same UUID reconnects.
        VeinMineKeyTracker.removePlayer(event.getEntity().getUUID());
    }
}
