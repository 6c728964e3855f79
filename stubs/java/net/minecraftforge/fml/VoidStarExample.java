/*
 * The start: plays the host's part in one short single-player session. It loads the mod, makes a
 * world with a beacon on a base of iron blocks, lets a player join, pay a Void Star and close the
 * menu, ticks the server 40 times, and prints what comes back.
 */
package net.minecraftforge.fml;

import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.registry.ModItems;

import java.nio.file.Files;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;

public final class VoidStarExample {
    private VoidStarExample() {}

    public static void main(String[] args) throws Exception {
        System.out.println("Loaded mod " + ModLoader.load());
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("voidstar-world"));
        ServerLevel level = server.getLevel(Level.OVERWORLD);
        BlockPos pos = new BlockPos(0, 64, 0);
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.IRON_BLOCK.defaultBlockState());
        level.setBlock(pos, Blocks.f_50273_.defaultBlockState());

        ServerPlayer player = new ServerPlayer(level, "Alex");
        server.placeNewPlayer(player, true);
        BeaconBlockEntity beacon = (BeaconBlockEntity) level.m_7702_(pos);
        BeaconMenu menu = beacon.createMenu(1, player);
        System.out.println("Void Star placed in the payment slot: " + menu.placePayment(new ItemStack(ModItems.VOID_STAR.get())));
        menu.updateEffects(Optional.of(Holder.direct(MobEffects.MOVEMENT_SPEED)), Optional.empty());
        menu.removed(player);
        for (int tick = 0; tick < 40; tick++) server.tick();

        System.out.println("Charges: " + BeaconCharges.all());
        System.out.println("Effects of " + player + ": " + player.getActiveEffects());
        var sections = beacon.getBeamSections();
        System.out.printf("Beam: %d sections, the lowest of colour %.2f %.2f %.2f%n", sections.size(),
                sections.get(0).getColor()[0], sections.get(0).getColor()[1], sections.get(0).getColor()[2]);
        Minecraft client = Minecraft.m_91087_();
        System.out.printf("Beacon tint on the client: %08X%n",
                client.getBlockColors().getColor(Blocks.f_50273_.defaultBlockState(), client.f_91073_, pos, 0));
        server.saveAll();
    }
}
