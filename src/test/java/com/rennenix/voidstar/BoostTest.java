/*
 * Pays at beacons through TestWorld, ticks the server and checks the Void Star boost by the
 * effects players hold. In these tests the boost lands on tick 40 of a new server. It needs a Void
 * Star charge on a beacon that has a base or sits in an unloaded chunk. It reaches only that
 * beacon's dimension and ends when the beacon vanishes or is broken.
 */
package com.rennenix.voidstar;

import static com.rennenix.voidstar.TestWorld.BEACON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.net.ChargeSync;
import com.rennenix.voidstar.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Void Star boost on the server's ticks, and what ends it. */
class BoostTest {
    @TempDir
    Path folder;

    /**
     * The server's count starts at 0 in a new TestWorld, so tick(world, 40) ends on count 40.
     */
    private static void tick(TestWorld world, int ticks) {
        for (int i = 0; i < ticks; i++) world.server.tick();
    }

    @Test
    void aVoidStarOnABaseBoostsItsDimensionAtTheNextFortiethTick() throws Exception {
        TestWorld world = new TestWorld(folder);
        // Nina is in the Nether and not local. She holds an infinite hidden speed effect and is
        // expected to end up with no effects at all.
        ServerPlayer elsewhere = new ServerPlayer(world.server.getLevel(Level.NETHER), "Nina");
        world.server.placeNewPlayer(elsewhere, false);
        elsewhere.m_7292_(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, -1, 1, true, false, true));
        world.pay(TestWorld.beacon(world.level, BEACON, true), ModItems.VOID_STAR.get()).removed(world.player);

        // Nothing happens through tick 39; tick 40 gives Alex six effects.
        tick(world, 39);
        assertTrue(world.player.getActiveEffects().isEmpty());
        tick(world, 1);
        assertEquals(6, world.player.getActiveEffects().size());
        for (MobEffectInstance effect : world.player.getActiveEffects())
            assertTrue(effect.m_19564_() == 1 && effect.m_267577_() && effect.isAmbient() && !effect.isVisible());
        assertTrue(elsewhere.getActiveEffects().isEmpty());
    }

    @Test
    void noBaseOrAnOrdinaryChargeLeavesItUnlitButAnUnloadedStarKeepsItLit() throws Exception {
        TestWorld world = new TestWorld(folder);
        // Neither a Void Star on a beacon with no base nor a DIAMOND charge on a based one boosts
        // anyone.
        world.pay(TestWorld.beacon(world.level, BEACON, false), ModItems.VOID_STAR.get());
        world.pay(TestWorld.beacon(world.level, new BlockPos(40, 64, 0), true), Items.f_42415_);
        tick(world, 40);
        assertTrue(world.player.getActiveEffects().isEmpty());

        // Once the baseless beacon's chunk is marked unloaded, its Void Star counts and the boost
        // lands at tick 80.
        world.level.setChunkLoaded(BEACON, false);
        tick(world, 40);
        assertEquals(6, world.player.getActiveEffects().size());
    }

    @Test
    void aVanishedBeaconIsForgottenResentAndStripsOnlyInfiniteEffects() throws Exception {
        TestWorld world = new TestWorld(folder);
        world.pay(TestWorld.beacon(world.level, BEACON, true), ModItems.VOID_STAR.get());
        tick(world, 40);
        // A finite, visible, non-ambient effect, unlike the boost's effects; it is expected to
        // keep its 200 ticks below.
        world.player.m_7292_(new MobEffectInstance(MobEffects.JUMP, 200, 0, false, true, true));

        // The beacon is removed without the break event that destroyBlock posts. The next 40 ticks
        // still forget the charge, send an empty packet and strip the boost.
        world.level.setBlock(BEACON, Blocks.AIR.defaultBlockState());
        tick(world, 40);
        assertNull(BeaconCharges.get(Level.OVERWORLD, BEACON));
        assertEquals(new ChargeSync.Packet(List.of()), world.lastSent());
        assertNull(world.player.m_21124_(MobEffects.MOVEMENT_SPEED));
        assertEquals(200, world.player.m_21124_(MobEffects.JUMP).getDuration());
    }

    @Test
    void breakingAChargedBeaconClearsSavesStripsAndResendsAndNothingElseDoes() throws Exception {
        TestWorld world = new TestWorld(folder);
        world.pay(TestWorld.beacon(world.level, BEACON, true), ModItems.VOID_STAR.get());
        world.pay(TestWorld.beacon(world.level, new BlockPos(40, 64, 0), true), Items.f_42415_);
        TestWorld.beacon(world.level, new BlockPos(80, 64, 0), true);
        tick(world, 40);

        // Counts the messages sent so far, to check that breaking an uncharged beacon and its
        // centre base block sends none.
        int sent = world.player.received.size();
        world.player.destroyBlock(new BlockPos(80, 64, 0));
        world.player.destroyBlock(new BlockPos(80, 63, 0));
        assertEquals(sent, world.player.received.size());
        assertNotNull(world.player.m_21124_(MobEffects.REGENERATION));

        // Breaking BEACON takes effect without a tick: its charge and save key go, the boost ends,
        // and the packet holds only the x 40 DIAMOND charge.
        world.player.destroyBlock(BEACON);
        assertNull(BeaconCharges.get(Level.OVERWORLD, BEACON));
        assertEquals(1, world.saved().m_128431_().size());
        assertTrue(world.player.getActiveEffects().isEmpty());
        assertEquals(new ChargeSync.Packet(List.of(new ChargeSync.Entry(new BlockPos(40, 64, 0).m_121878_(), "diamond"))),
                world.lastSent());
    }
}
