// Stand-in for Minecraft's LootParams (stubs/, no part of the mod): what a loot roll is given.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootParams {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParams.Param<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParams.Param<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParams.Param<T> param, T value) {
            if (value != null) params.put(param, value);
            return this;
        }

        public ServerLevel getLevel() { return level; }

        @SuppressWarnings("unchecked")
        public <T> T getParameter(LootContextParams.Param<T> param) {
            // Gives null for a parameter never set, unlike Minecraft, whose getParameter throws.
            return (T) params.get(param);
        }
    }
}
