// Stand-in for Minecraft's Stat (stubs/, no part of the mod): one statistic, such as a block mined.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {}
