// Stand-in for Minecraft's Player (stubs/, no part of the mod): id, game mode, inventory, stats and hunger.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Inventory inventory = new Inventory();
    private final boolean creative;
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    public float exhaustion;

    protected Player(Level level, boolean creative) {
        super(level);
        this.creative = creative;
    }

    public UUID getUUID() { return uuid; }
    public boolean isCreative() { return creative; }
    public Inventory getInventory() { return inventory; }
    public ItemStack getMainHandItem() { return inventory.getItem(0); }

    public void awardStat(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /**
     * Counts even in creative mode, unlike Minecraft, which adds no exhaustion to an invulnerable
     * player.
     */
    public void causeFoodExhaustion(float amount) {
        exhaustion += amount;
    }
}
