// Stand-in for Minecraft's BlastingRecipe (stubs/, no part of the mod).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BlastingRecipe extends AbstractCookingRecipe {
    public BlastingRecipe(Item input, ItemStack result, float experience) {
        super(input, result, experience);
    }
}
