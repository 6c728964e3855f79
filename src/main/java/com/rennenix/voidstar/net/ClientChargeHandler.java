package com.rennenix.voidstar.net;

import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.beacon.ChargeKind;
import com.rennenix.voidstar.client.BeaconCoreTint;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraftforge.network.NetworkEvent;

/** Replaces the client's charge table with what the server sent. */
public final class ClientChargeHandler {
    private ClientChargeHandler() {
    }

    public static void handle(ChargeSync.Packet packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // The table is built and applied on the main thread, not the network thread.
        ctx.enqueueWork(() -> apply(packet.toTable()));
        ctx.setPacketHandled(true);
    }

    private static void apply(Map<BlockPos, ChargeKind> charges) {
        var client = Minecraft.m_91087_();
        if (client.f_91073_ == null) {
            return;
        }

        // The old positions are copied before the table is dropped, so beacons that lost their
        // charge are redrawn too.
        Set<BlockPos> touched = new HashSet<>(BeaconCharges.all()
                .getOrDefault(client.f_91073_.m_46472_(), Map.of()).keySet());
        // Each packet holds the level's whole table, so its old one is replaced rather than merged;
        // other levels' charges stay, as in single player the server shares this table.
        touched.forEach(pos -> BeaconCharges.clear(client.f_91073_.m_46472_(), pos));
        charges.forEach((pos, kind) -> {
            BeaconCharges.set(client.f_91073_.m_46472_(), pos, kind);
            touched.add(pos);
        });

        // Redraw every beacon that was or now is charged.
        touched.forEach(BeaconCoreTint::refresh);
    }
}
