// Stand-in for Minecraft's Enchantment (stubs/, no part of the mod): what an enchantment holder holds.
package net.minecraft.world.item.enchantment;

public class Enchantment {}
