// The game's part, played through the stand-in in stubs/ (no part of the mod): loads the mod as
// NeoForge would, then a survival player holding the vein-mine key breaks one block of an iron ore
// vein. Its game directory is run/, so run/config/dorledor.json holds the settings it uses.
import com.dorledor.DorleDor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.Mixins;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class VeinMineExample {
    // The vein-mine key's default binding, left Alt, as GLFW's key code.
    private static final int VEIN_MINE_KEY = 342;

    public static void main(String[] args) throws Exception {
        System.setProperty("fml.gameDir", "run");

        // Loading: the mixins, the mod on its bus, then the registration events.
        Mixins.apply(Dist.CLIENT);
        IEventBus modBus = BusBuilder.builder().build();
        new DorleDor(modBus, Dist.CLIENT);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());

        // Six iron ore, touching by faces, edges and corners, in a block of stone.
        ServerLevel level = new ServerLevel(new MinecraftServer());
        List<BlockPos> box = new ArrayList<>();
        for (int x = -2; x <= 4; x++) {
            for (int y = 7; y <= 14; y++) {
                for (int z = -3; z <= 3; z++) box.add(new BlockPos(x, y, z));
            }
        }
        for (BlockPos pos : box) level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        List<BlockPos> vein = List.of(new BlockPos(0, 10, 0), new BlockPos(1, 10, 0), new BlockPos(1, 11, 0),
            new BlockPos(2, 12, 1), new BlockPos(3, 12, 1), new BlockPos(0, 9, -1));
        for (BlockPos pos : vein) level.setBlock(pos, Blocks.IRON_ORE.defaultBlockState(), 3);

        ServerPlayer player = new ServerPlayer(level, false);
        ItemStack pickaxe = new ItemStack(Items.IRON_PICKAXE);
        player.getInventory().setItem(0, pickaxe);
        Minecraft client = Minecraft.getInstance();
        client.connect(player);

        // Hold the key for one client tick, so its state and the settings reach the server.
        KeyMapping.set(VEIN_MINE_KEY, true);
        client.tick();
        player.gameMode.destroyBlock(vein.get(0));
        KeyMapping.set(VEIN_MINE_KEY, false);

        long broken = vein.stream().filter(pos -> level.getBlockState(pos).isAir()).count();
        System.out.println("Iron ore broken: " + broken + " of " + vein.size() + " (one broken by hand)");
        long stone = box.stream().filter(pos -> level.getBlockState(pos).is(Blocks.STONE)).count();
        System.out.println("Stone left: " + stone + " of " + (box.size() - vein.size()));
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty()) System.out.println("Inventory slot " + slot + ": " + stack);
        }
        int experience = 0;
        for (Entity entity : level.entities) {
            if (entity instanceof ItemEntity item) {
                System.out.println("On the ground at " + (int) Math.floor(item.getX()) + " " + (int) Math.floor(item.getY())
                    + " " + (int) Math.floor(item.getZ()) + ": " + item.getItem());
            } else if (entity instanceof ExperienceOrb orb) {
                experience += orb.getValue();
            }
        }
        System.out.println("Experience dropped: " + experience);
        System.out.println("Pickaxe wear: " + pickaxe.getDamageValue() + " of " + pickaxe.getMaxDamage());
        client.disconnect();
    }
}
