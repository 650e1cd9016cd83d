// Stand-in for Minecraft's RecipeType (stubs/, no part of the mod): the furnace and blast furnace.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends AbstractCookingRecipe> {
    public static final RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>();
    public static final RecipeType<BlastingRecipe> BLASTING = new RecipeType<>();

    private RecipeType() {}
}
