/*
 * Sets up each test: loads the mod, clears the charge table, starts a server on the JUnit temp
 * folder and joins Alex as the local player, so what Alex is sent also reaches the client. Tests
 * then build beacons with beacon, pay them with pay, and read results through lastSent and saved.
 */
package com.rennenix.voidstar;

import com.rennenix.voidstar.beacon.BeaconCharges;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraftforge.fml.ModLoader;

/** A new single-player world on the stand-in host: the mod loaded, no charges known, Alex joined. */
class TestWorld {
    /**
     * Packs to 64 with m_121878_, the save key the tests look for.
     */
    static final BlockPos BEACON = new BlockPos(0, 64, 0);

    final Path folder;
    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;

    TestWorld(Path folder) throws Exception {
        ModLoader.load();
        // Cleared before the server is built, because the server's level Load events bring saved
        // charges back, as SyncTest shows; clearing afterwards would wipe them.
        BeaconCharges.forgetAll();
        this.folder = folder;
        server = new MinecraftServer(folder);
        level = server.getLevel(Level.OVERWORLD);
        player = new ServerPlayer(level, "Alex");
        server.placeNewPlayer(player, true);
    }

    /** A beacon, on a one-layer iron base or on nothing, that has seen its base. */
    static BeaconBlockEntity beacon(ServerLevel level, BlockPos pos, boolean base) {
        // Runs only when base is true and lays a 3 by 3 square of iron one layer below pos, so for
        // (80, 64, 0) the centre is (80, 63, 0).
        for (int x = -1; x <= 1 && base; x++)
            for (int z = -1; z <= 1; z++)
                level.setBlock(new BlockPos(pos.m_123341_() + x, pos.m_123342_() - 1, pos.m_123343_() + z),
                        Blocks.IRON_BLOCK.defaultBlockState());
        level.setBlock(pos, Blocks.f_50273_.defaultBlockState());
        BeaconBlockEntity beacon = (BeaconBlockEntity) level.m_7702_(pos);
        // Ticked once here, so callers need not tick the level before paying.
        beacon.tick();
        return beacon;
    }

    /** Alex opens the beacon, puts the item in the payment slot and confirms; the menu stays open. */
    BeaconMenu pay(BeaconBlockEntity beacon, Item item) {
        BeaconMenu menu = beacon.createMenu(1, player);
        menu.placePayment(new ItemStack(item));
        menu.updateEffects(Optional.of(Holder.direct(MobEffects.MOVEMENT_SPEED)), Optional.empty());
        return menu;
    }

    /** The last message the server sent Alex. */
    Object lastSent() {
        // Throws if Alex has not been sent anything yet.
        return player.received.get(player.received.size() - 1);
    }

    /** The overworld's charges as saved in the world folder. */
    CompoundTag saved() throws IOException {
        // Saves first, so the file holds the current table.
        server.saveAll();
        try (DataInputStream in = new DataInputStream(Files.newInputStream(folder.resolve("overworld/data/voidstar_charges.dat")))) {
            return CompoundTag.read(in);
        }
    }
}
