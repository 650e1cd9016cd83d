// Stand-in for Minecraft's StatType (stubs/, no part of the mod).
package net.minecraft.stats;

public record StatType<T>(String name) {
    public Stat<T> get(T value) {
        return new Stat<>(this, value);
    }
}
