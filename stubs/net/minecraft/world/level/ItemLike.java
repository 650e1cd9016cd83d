// Stand-in for Minecraft's ItemLike (stubs/, no part of the mod): an item, or a block with its item.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
