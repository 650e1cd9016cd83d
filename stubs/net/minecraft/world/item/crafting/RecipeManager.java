// Stand-in for Minecraft's RecipeManager (stubs/, no part of the mod): the recipes a run adds, by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.Level;

/**
 * Holds only recipes passed to add(), unlike Minecraft's RecipeManager, which loads recipes from
 * data packs and has no such method.
 */
public class RecipeManager {
    private final Map<RecipeType<?>, List<AbstractCookingRecipe>> byType = new HashMap<>();

    public <T extends AbstractCookingRecipe> void add(RecipeType<T> type, T recipe) {
        byType.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe);
    }

    @SuppressWarnings("unchecked")
    public <T extends AbstractCookingRecipe> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type,
            SingleRecipeInput input, Level level) {
        return byType.getOrDefault(type, List.of()).stream()
            .filter(recipe -> recipe.matches(input, level))
            .findFirst()
            .map(recipe -> new RecipeHolder<>((T) recipe));
    }
}
