// Stand-in for Minecraft's SingleRecipeInput (stubs/, no part of the mod).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) {}
