package com.rennenix.voidstar.client;

import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.beacon.ChargeKind;
import com.rennenix.voidstar.net.ChargeSync;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_310;

/** Client entrypoint: keeps a local mirror of the Beacon charges sent by the server. */
@Environment(EnvType.CLIENT)
public class VoidStarClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Charge-driven core tint.
        BeaconCoreTint.register();

        // A full charge snapshot replaces the local mirror (so removals propagate too).
        ClientPlayNetworking.registerGlobalReceiver(ChargeSync.TYPE,
            (payload, context) -> context.client().execute(() -> apply(payload)));

        // Drop the mirror when leaving a world so a reconnect starts clean.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> BeaconCharges.forgetAll());
    }

    /** Replaces the mirror with the carried snapshot and repaints any changed Beacon core. */
    private static void apply(ChargeSync payload) {
        // Runs on the client thread through execute().
        class_310 client = class_310.method_1551();
        // With no world loaded, the snapshot is dropped and the mirror stays unchanged.
        if (client.field_1687 == null) {
            return;
        }
        // A Beacon changes tint when its charge changes or when it disappears, so refresh the
        // union of positions known before and after the swap.
        Set<class_2338> touched = new HashSet<>(
            BeaconCharges.all().getOrDefault(client.field_1687.method_27983(), Map.of()).keySet());
        // Clears the mirror for every dimension, not just the current one; entries are then stored
        // only under the current world's dimension, so charges kept for other dimensions are lost.
        BeaconCharges.forgetAll();
        for (ChargeSync.Entry entry : payload.entries()) {
            ChargeKind kind = ChargeKind.byName(entry.kind());
            // Entries whose kind name does not resolve are skipped, so that position is repainted
            // only if it was already known before the swap.
            if (kind != null) {
                class_2338 pos = class_2338.method_10092(entry.pos());
                BeaconCharges.set(client.field_1687.method_27983(), pos, kind);
                touched.add(pos);
            }
        }
        // Repaint every touched Beacon core to match its (possibly new) charge.
        touched.forEach(BeaconCoreTint::refresh);
    }
}
