// Stand-in for Minecraft's Item (stubs/, no part of the mod): an id, and a max damage above zero for a tool.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final Identifier id;
    final int maxDamage;

    public Item(String id, int maxDamage) {
        this.id = Identifier.parse(id);
        this.maxDamage = maxDamage;
    }

    @Override
    public Item asItem() { return this; }

    @Override
    public String toString() {
        return id.toString();
    }
}
