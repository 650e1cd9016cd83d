/*
 * Intercepts a player's block break on the server before vanilla handles it and, for qualifying
 * ores, replaces the vanilla drops with smelted output, inventory delivery, or both. The entry
 * hook resolves that player's own config and wraps the work in beginActive/endActive, so the
 * active config is cleared even if handling throws. The handler uses silk touch, config flags and
 * registry membership to decide whether to cancel vanilla. Once it cancels, it applies the mined
 * stat and exhaustion itself, runs one drop path, and reports modded ores.
 */
package com.dorledor.mixin;

import com.dorledor.AutoSmelter;
import com.dorledor.ModMineCompat;
import com.dorledor.DorleDorConfig;
import com.dorledor.OreSmeltingRegistry;
import com.dorledor.PlayerSettings;
import com.dorledor.VeinMiner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Handles smelt-mode (regular tools only) and magnet-mode (also with silk touch)
 * for vanilla ores and modded ores. When the vanilla break is replaced, the
 * mined-block stat and exhaustion (+0.005) are applied here instead, and
 * breaking a modded ore is reported via {@link ModMineCompat#fireBlockMined}.
 */
@Mixin(Block.class)
public class BlockMixin {

    /**
     * Injected at HEAD so that cancelling skips the whole vanilla playerDestroy, including its
     * drops, stat and exhaustion.
     */
    @Inject(method = "playerDestroy", at = @At("HEAD"), cancellable = true)
    private void dorledor$onPlayerDestroy(ServerLevel world, ServerPlayer player, BlockPos pos,
                                              BlockState state, BlockEntity blockEntity,
                                              ItemStack tool, CallbackInfo ci) {
        Block block = state.getBlock();

        // Creative mode: skip all mod behavior (auto-smelt, magnet mining, XP).
        if (player.isCreative()) {
            return;
        }

        // Resolve this player's own effective settings and push them as the
        // "active" config for the duration of this handler.
        DorleDorConfig config = PlayerSettings.forPlayer(player.getUUID());
        DorleDorConfig.beginActive(config);
        try {
            dorledor$handle(world, player, pos, state, block, tool, config, ci);
        } finally {
            DorleDorConfig.endActive();
        }
    }

    private void dorledor$handle(ServerLevel serverLevel, Player player, BlockPos pos,
                                      BlockState state, Block block, ItemStack tool,
                                      DorleDorConfig config, CallbackInfo ci) {
        // Looks Silk Touch up through the level's registry access; any level above zero counts.
        boolean hasSilkTouch = EnchantmentHelper.getItemEnchantmentLevel(
                serverLevel.registryAccess()
                        .lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(Enchantments.SILK_TOUCH),
                tool) > 0;

        if (hasSilkTouch) {
            // Silk touch keeps the normal drops (no auto-smelt, no XP); only
            // magnet mode may still move them into the inventory.
            if (config.magnetModeEnabled && OreSmeltingRegistry.isVeinMineable(block)) {
                // After cancelling, vanilla no longer awards the stat or exhaustion, so the next
                // two lines reapply them.
                ci.cancel();
                player.awardStat(Stats.BLOCK_MINED.get(block));
                player.causeFoodExhaustion(0.005f);
                dropWithMagnet(serverLevel, pos, state, player, tool);
                if (OreSmeltingRegistry.isModdedOre(block)) {
                    ModMineCompat.fireBlockMined(serverLevel, player, pos, state, tool);
                }
            }
            return;
        }

        // The three flags can be true together; the if/else chain below gives precedence to
        // vanilla smelting, then modded smelting, then magnet, so dropWithMagnet only runs when
        // neither smelt path applies.
        boolean shouldAutoSmelt = config.autoSmeltEnabled && OreSmeltingRegistry.isSmeltableOre(block);
        boolean shouldAutoSmeltModded = config.autoSmeltEnabled && config.autoSmeltModdedOres
                && OreSmeltingRegistry.isModdedOre(block);
        boolean shouldMagnet = config.magnetModeEnabled && OreSmeltingRegistry.isVeinMineable(block);

        // With all three flags false, nothing is cancelled and the vanilla break runs unchanged.
        if (!shouldAutoSmelt && !shouldAutoSmeltModded && !shouldMagnet) {
            return;
        }

        ci.cancel();
        player.awardStat(Stats.BLOCK_MINED.get(block));
        player.causeFoodExhaustion(0.005f);

        if (shouldAutoSmelt) {
            AutoSmelter.dropSmeltedOre(serverLevel, pos, state, player);
            VeinMiner.awardSmeltXp(serverLevel, pos, VeinMiner.getOreXp(block));
        } else if (shouldAutoSmeltModded) {
            // The modded smelter reports its own XP, while the vanilla path looks up XP per block.
            int xp = AutoSmelter.dropSmeltedModdedOre(serverLevel, pos, state, player, tool);
            VeinMiner.awardSmeltXp(serverLevel, pos, xp);
        } else if (shouldMagnet) {
            dropWithMagnet(serverLevel, pos, state, player, tool);
            VeinMiner.awardMinedOreXp(serverLevel, pos, block);
        }

        // Runs after the drops for every cancelled break of a modded ore, whichever drop path was
        // taken.
        if (OreSmeltingRegistry.isModdedOre(block)) {
            ModMineCompat.fireBlockMined(serverLevel, player, pos, state, tool);
        }
    }

    /**
     * Builds a loot context from the block centre, the tool and the player, so tool-dependent loot
     * rules still apply. It then offers each resulting stack to the inventory; any stack the
     * inventory does not fully accept is popped into the world at the block position.
     */
    private void dropWithMagnet(ServerLevel world, BlockPos pos, BlockState state, Player player, ItemStack tool) {
        LootParams.Builder builder = new LootParams.Builder(world)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, tool)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, player)
                .withOptionalParameter(LootContextParams.BLOCK_ENTITY, null);
        for (ItemStack drop : state.getDrops(builder)) {
            if (!player.getInventory().add(drop)) {
                Block.popResource(world, pos, drop);
            }
        }
    }
}
