package com.rennenix.voidstar.client;

import com.rennenix.voidstar.VoidStarMod;
import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.beacon.ChargeKind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Colours the core of a beacon that has been given a charge, using the
 * colour of the charge it stores.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = VoidStarMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BeaconCoreTint {
    /** The colour of a core with no charge. */
    private static final int PLAIN = 0x88F0EC;

    private BeaconCoreTint() {
    }

    @SubscribeEvent
    public static void register(RegisterColorHandlersEvent.Block event) {
        // Full alpha is set over the 24-bit colour, which is looked up for each position on every
        // tint.
        event.register((state, view, pos, tintIndex) -> 0xFF000000 | colourAt(pos), Blocks.f_50273_);
    }

    /**
     * Redraw the chunk so a beacon that has just been given (or robbed
     * of) a charge shows it without waiting to be rebuilt by something
     * else.
     */
    public static void refresh(BlockPos pos) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no level there is nothing to redraw.
        if (level == null) {
            return;
        }
        // A shift by 4 turns block coordinates into 16-block section coordinates: x = 35 gives 2,
        // and x = -1 gives -1 because the shift rounds down.
        level.m_104793_(pos.m_123341_() >> 4, pos.m_123342_() >> 4, pos.m_123343_() >> 4);
    }

    /** The charge's colour at this position in the client's level, or the plain colour. */
    private static int colourAt(BlockPos pos) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no level the plain colour is used.
        if (level == null) {
            return PLAIN;
        }
        ChargeKind charge = BeaconCharges.get(level.m_46472_(), pos);
        return charge == null ? PLAIN : charge.colour();
    }
}
