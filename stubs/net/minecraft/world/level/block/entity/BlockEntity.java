// Stand-in for Minecraft's BlockEntity (stubs/, no part of the mod): no block here has one.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {}
