// Stand-in for Minecraft's RegistryAccess (stubs/, no part of the mod): the enchantment registry with
// Fortune and Silk Touch. A missing registry or entry throws, as in the game.
package net.minecraft.core;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public final class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    private final Map<ResourceKey<Enchantment>, Holder<Enchantment>> enchantments = Map.of(
        Enchantments.FORTUNE, new Holder<>(new Enchantment(), Set.of()),
        Enchantments.SILK_TOUCH, new Holder<>(new Enchantment(), Set.of()));

    private RegistryAccess() {}

    public interface Lookup<T> {
        Holder<T> getOrThrow(ResourceKey<T> key);
    }

    @SuppressWarnings("unchecked")
    public <T> Lookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry) {
        if (!registry.equals(Registries.ENCHANTMENT)) throw new IllegalStateException("Missing registry: " + registry);
        return key -> {
            Holder<Enchantment> holder = enchantments.get(key);
            if (holder == null) throw new IllegalStateException("Missing element " + key);
            return (Holder<T>) holder;
        };
    }
}
