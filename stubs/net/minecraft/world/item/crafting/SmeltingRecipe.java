// Stand-in for Minecraft's SmeltingRecipe (stubs/, no part of the mod).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(Item input, ItemStack result, float experience) {
        super(input, result, experience);
    }
}
