/*
 * Sends the server's charge table for one level to clients over a SimpleChannel. forLevel flattens
 * that level's map from BeaconCharges into Entry records of packed position and kind name. encode
 * and decode write and read the same fields in the same order, and toTable rebuilds the position
 * map that ClientChargeHandler swaps in. broadcast builds one packet and sends it to every player
 * in a level, while sendTo serves a single player.
 */
package com.rennenix.voidstar.net;

import com.rennenix.voidstar.VoidStarMod;
import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.beacon.ChargeKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Tells the client where the charges in its level are. The whole table
 * for the level is sent each time.
 */
public final class ChargeSync {
    /**
     * Both sides accept only this exact string, so peers with a different version are refused on
     * this channel.
     */
    private static final String VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(VoidStarMod.id("charges"))
            .clientAcceptedVersions(VERSION::equals)
            .serverAcceptedVersions(VERSION::equals)
            .networkProtocolVersion(() -> VERSION)
            .simpleChannel();

    private ChargeSync() {
    }

    /** One charged beacon, flattened for the wire. */
    public record Entry(long pos, String kind) {
    }

    public record Packet(List<Entry> entries) {
        public static void encode(Packet packet, FriendlyByteBuf buf) {
            // The count goes first so decode knows how many pairs follow and can size its list.
            buf.m_130130_(packet.entries.size());
            for (Entry entry : packet.entries) {
                buf.writeLong(entry.pos());
                buf.m_130070_(entry.kind());
            }
        }

        public static Packet decode(FriendlyByteBuf buf) {
            int count = buf.m_130242_();
            List<Entry> entries = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // Java evaluates arguments left to right, so the position is read before the name,
                // matching the order encode wrote them.
                entries.add(new Entry(buf.readLong(), buf.m_130277_()));
            }
            return new Packet(entries);
        }

        /** Rebuild the level's charges from this packet, skipping unknown kinds. */
        public Map<BlockPos, ChargeKind> toTable() {
            Map<BlockPos, ChargeKind> table = new HashMap<>(entries.size());
            for (Entry entry : entries) {
                ChargeKind kind = ChargeKind.byName(entry.kind());
                // A name the client does not know is dropped, leaving that beacon uncharged on the
                // client.
                if (kind != null) {
                    table.put(BlockPos.m_122022_(entry.pos()), kind);
                }
            }
            return table;
        }
    }

    public static void register() {
        CHANNEL.registerMessage(0, Packet.class, Packet::encode, Packet::decode, ClientChargeHandler::handle);
    }

    /** Sends the level's charges to every player in it. */
    public static void broadcast(ServerLevel level) {
        Packet packet = forLevel(level);
        // Only players in this level are sent the packet; other levels' tables on their clients
        // are left alone.
        for (ServerPlayer player : level.m_6907_()) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
        }
    }

    public static void sendTo(ServerPlayer player) {
        if (player.m_9236_() instanceof ServerLevel level) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), forLevel(level));
        }
    }

    private static Packet forLevel(ServerLevel level) {
        // A level missing from the table yields an empty packet, which makes the client clear
        // every charge it held for that level.
        Map<BlockPos, ChargeKind> here = BeaconCharges.all().get(level.m_46472_());
        List<Entry> entries = new ArrayList<>();
        if (here != null) {
            here.forEach((pos, kind) -> entries.add(new Entry(pos.m_121878_(), kind.getName())));
        }
        return new Packet(entries);
    }
}
