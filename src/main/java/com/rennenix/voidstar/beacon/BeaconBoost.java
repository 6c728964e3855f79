package com.rennenix.voidstar.beacon;

import com.rennenix.voidstar.net.ChargeSync;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The Void Star beacon boost.
 *
 * <p>While a Void Star charge sits in a beacon with at least one base layer,
 * every player in that beacon's dimension is given every vanilla beacon effect
 * at level II with infinite duration, ambient and without particles. The
 * effects are removed again once no such beacon remains in the dimension.
 */
public final class BeaconBoost {
    /** Every effect any vanilla beacon shape can apply, deduplicated. */
    private static final List<MobEffect> EVERYTHING = flatten();

    /** Ticks between checks of the charged beacons. */
    private static final int RENEW_INTERVAL = 40;

    private BeaconBoost() {}

    /**
     * Keeps the order of first appearance; the result is immutable.
     */
    private static List<MobEffect> flatten() {
        List<MobEffect> all = new ArrayList<>();
        for (MobEffect[] tier : BeaconBlockEntity.f_58646_)
            for (MobEffect effect : tier)
                if (!all.contains(effect)) all.add(effect);
        return List.copyOf(all);
    }

    public static void tick(MinecraftServer server) {
        // Work is done only when m_129921_() is a multiple of RENEW_INTERVAL; every other tick
        // returns at once.
        if (server.m_129921_() % RENEW_INTERVAL != 0) return;
        // One snapshot for the whole pass; charges cleared during the pass change BeaconCharges,
        // not this map.
        Map<ResourceKey<Level>, Map<BlockPos, ChargeKind>> charges = BeaconCharges.all();
        for (ServerLevel level : server.m_129785_()) {
            Map<BlockPos, ChargeKind> here = charges.get(level.m_46472_());
            // A dimension with no charges counts as unlit.
            boolean lit = here != null && anyVoidStarStanding(level, here);
            if (lit) {
                // Granting on every check while lit reaches players who arrive later or lost an
                // effect within one interval.
                for (ServerPlayer player : level.m_6907_()) grant(player);
            } else {
                // Also reaches players who brought the effects from a lit dimension.
                stopEveryone(level);
            }
        }
    }

    /**
     * True when any Void Star charge here is unloaded or sits on a beacon with a base;
     * forgets charges whose beacon block is gone.
     */
    private static boolean anyVoidStarStanding(ServerLevel level, Map<BlockPos, ChargeKind> here) {
        // An unloaded Void Star charge still counts, so it keeps the dimension lit.
        boolean any = false;
        List<BlockPos> gone = new ArrayList<>();
        for (Map.Entry<BlockPos, ChargeKind> entry : here.entrySet()) {
            BlockPos pos = entry.getKey();
            if (!level.m_46749_(pos)) {
                // Unloaded: keep it, we just cannot tell whether the star is still there.
                any |= entry.getValue().isVoidStar();
            } else if (!level.m_8055_(pos).m_60713_(Blocks.f_50273_)) {
                // Collected and cleared after the loop so one broadcast covers every removal.
                gone.add(pos);
            } else if (entry.getValue().isVoidStar() && hasBase(level, pos)) {
                any = true;
            }
        }
        gone.forEach(pos -> BeaconCharges.clear(level.m_46472_(), pos));
        if (!gone.isEmpty()) {
            ChargeStore.save(level);
            ChargeSync.broadcast(level);
        }
        return any;
    }

    private static boolean hasBase(ServerLevel level, BlockPos pos) {
        BlockEntity entity = level.m_7702_(pos);
        // A null or non-beacon block entity counts as no base, as does a level of 0.
        return entity instanceof BeaconBlockEntity beacon
                && BeaconLevels.of(beacon) > 0;
    }

    private static void grant(ServerPlayer player) {
        for (MobEffect effect : EVERYTHING) {
            MobEffectInstance existing = player.m_21124_(effect);
            // An effect that already passes both checks is left alone instead of being re-added
            // every interval.
            if (existing != null && existing.m_267577_() && existing.m_19564_() >= 1) continue;
            // Duration -1 and amplifier 1 give the infinite level II effect; the flags make it
            // ambient with no particles.
            player.m_7292_(new MobEffectInstance(effect, -1, 1, true, false, true));
        }
    }

    /** Strips the effects from everyone in the dimension. */
    public static void stopEveryone(ServerLevel level) {
        for (ServerPlayer player : level.m_6907_()) stop(player);
    }

    /** Removes the infinite beacon effects from a single player. */
    public static void stop(ServerPlayer player) {
        for (MobEffect effect : EVERYTHING) {
            MobEffectInstance existing = player.m_21124_(effect);
            // Only effects passing m_267577_(), the check grant relies on, are removed; others of
            // the same type stay.
            if (existing != null && existing.m_267577_()) player.m_21195_(effect);
        }
    }
}
