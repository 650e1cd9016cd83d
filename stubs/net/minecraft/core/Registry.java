// Stand-in for Minecraft's Registry (stubs/, no part of the mod): only the type that registry keys name.
package net.minecraft.core;

public interface Registry<T> {}
