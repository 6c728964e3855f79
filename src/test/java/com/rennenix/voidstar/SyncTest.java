/*
 * Checks the charge table beyond server memory: the save file read by a new server on the same
 * folder, the packet a joining player gets, the client's handling of a received packet, and the
 * beacon block's client tint.
 */
package com.rennenix.voidstar;

import static com.rennenix.voidstar.TestWorld.BEACON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.beacon.ChargeKind;
import com.rennenix.voidstar.net.ChargeSync;

import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Charges saved with the world, sent to players, and shown on the client. */
class SyncTest {
    @TempDir
    Path folder;

    @Test
    void savedChargesComeBackInANewServerAndUnknownKindsAreSkipped() throws Exception {
        TestWorld world = new TestWorld(folder);
        // Negative coordinates test the packing: y -40 is stored as -40 & 0xFFF = 4056, and
        // m_122022_'s shift left then right by 52 sign-extends it back to -40.
        BlockPos below = new BlockPos(-300, -40, -7);
        world.pay(TestWorld.beacon(world.level, below, true), Items.f_42417_);
        CompoundTag saved = world.saved();
        // Key "64" is BEACON's packed position; its unknown kind name is written back into the
        // save file.
        saved.m_128359_("64", "plutonium");
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(folder.resolve("overworld/data/voidstar_charges.dat")))) {
            saved.write(out);
        }

        // With the table cleared, the new server's charges can only come from the file, which must
        // yield the GOLD entry and skip the unknown one.
        BeaconCharges.forgetAll();
        new MinecraftServer(folder);
        assertEquals(Map.of(below, ChargeKind.GOLD), BeaconCharges.all().get(Level.OVERWORLD));
    }

    @Test
    void aJoiningPlayerIsSentTheChargesOfTheirLevel() throws Exception {
        TestWorld world = new TestWorld(folder);
        world.pay(TestWorld.beacon(world.level, BEACON, true), Items.f_42418_);
        // Bob joins as a non-local player and is expected to get exactly one message, holding his
        // level's table.
        ServerPlayer joining = new ServerPlayer(world.level, "Bob");
        world.server.placeNewPlayer(joining, false);
        assertEquals(List.of(new ChargeSync.Packet(List.of(new ChargeSync.Entry(BEACON.m_121878_(), "netherite")))),
                joining.received);
    }

    @Test
    void theClientReplacesItsTableAndRedrawsEveryBeaconThatWasOrIsCharged() throws Exception {
        TestWorld world = new TestWorld(folder);
        BlockPos old = new BlockPos(-40, 70, 100);
        // Sets an IRON entry that the packet lacks and a Nether entry the packet must leave alone,
        // since Alex's client shows the overworld.
        BeaconCharges.set(Level.OVERWORLD, old, ChargeKind.IRON);
        BeaconCharges.set(Level.NETHER, BEACON, ChargeKind.VOID_STAR);
        ChargeSync.CHANNEL.send(PacketDistributor.PLAYER.with(() -> world.player),
                new ChargeSync.Packet(List.of(new ChargeSync.Entry(BEACON.m_121878_(), "emerald"))));
        assertEquals(Map.of(BEACON, ChargeKind.EMERALD), BeaconCharges.all().get(Level.OVERWORLD));
        assertEquals(ChargeKind.VOID_STAR, BeaconCharges.get(Level.NETHER, BEACON));
        // Both the dropped and the new position are redrawn by section, each coordinate shifted
        // right by 4: (-40, 70, 100) gives (-3, 4, 6) and BEACON gives (0, 4, 0).
        assertEquals(Set.of(new BlockPos(-3, 4, 6), new BlockPos(0, 4, 0)), Minecraft.m_91087_().f_91073_.dirtySections);
    }

    @Test
    void theBeaconCoreIsTintedWithItsChargesColour() throws Exception {
        TestWorld world = new TestWorld(folder);
        world.pay(TestWorld.beacon(world.level, BEACON, true), Items.f_42415_);
        Minecraft client = Minecraft.m_91087_();
        int charged = client.getBlockColors().getColor(Blocks.f_50273_.defaultBlockState(), client.f_91073_, BEACON, 0);
        // (1, 64, 0) holds no charge, so it gets the uncharged colour.
        int plain = client.getBlockColors().getColor(Blocks.f_50273_.defaultBlockState(), client.f_91073_, new BlockPos(1, 64, 0), 0);
        // This is the beam colour checked in BeaconChargeTest, with alpha 0xFF.
        assertEquals(0xFF4AEDD9, charged);
        assertEquals(0xFF88F0EC, plain);
    }
}
