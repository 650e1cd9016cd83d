// Stand-in for Minecraft's RecipeHolder (stubs/, no part of the mod).
package net.minecraft.world.item.crafting;

public record RecipeHolder<T>(T value) {}
