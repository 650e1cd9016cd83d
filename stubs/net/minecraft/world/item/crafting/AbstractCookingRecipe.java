// Stand-in for Minecraft's AbstractCookingRecipe (stubs/, no part of the mod): one input item, a result, its XP.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe {
    private final Item input;
    private final ItemStack result;
    private final float experience;

    protected AbstractCookingRecipe(Item input, ItemStack result, float experience) {
        this.input = input;
        this.result = result;
        this.experience = experience;
    }

    public boolean matches(SingleRecipeInput recipeInput, Level level) {
        return recipeInput.item().getItem() == input;
    }

    public ItemStack assemble(SingleRecipeInput recipeInput) {
        return result.copy();
    }

    public float experience() {
        return experience;
    }
}
