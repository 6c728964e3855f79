/*
 * Hooks the mod into Forge. The constructor registers items, blocks, creative-tab listeners and
 * the charge sync channel, then binds GameEvents to the game bus. GameEvents sends server ticks to
 * BeaconBoost and loads saved charges into the in-memory BeaconCharges map when a server level
 * loads. It also cleans up when a charged beacon is broken and sends the charge list to each
 * joining player.
 */
package com.rennenix.voidstar;

import com.rennenix.voidstar.beacon.BeaconBoost;
import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.beacon.ChargeStore;
import com.rennenix.voidstar.net.ChargeSync;
import com.rennenix.voidstar.registry.ModBlocks;
import com.rennenix.voidstar.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(VoidStarMod.MOD_ID)
public class VoidStarMod {
    public static final String MOD_ID = "voidstar";
    public static final Logger LOGGER = LoggerFactory.getLogger("Void Star");

    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    public VoidStarMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(modBus);
        ModBlocks.register(modBus);
        modBus.addListener(ModItems::addToCreativeTab);
        modBus.addListener(ModBlocks::addToCreativeTab);
        ChargeSync.register();
        // Registering the class rather than an instance binds only its static @SubscribeEvent
        // methods, which is why every handler in GameEvents is static.
        MinecraftForge.EVENT_BUS.register(GameEvents.class);
    }

    /** Forge bus handlers for ticking, loading, beacon breaks and joins. */
    public static final class GameEvents {
        private GameEvents() {}

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            // Server ticks fire in both START and END phases, so filtering to END runs the boost
            // once per tick. BeaconBoost.tick then does real work only on every 40th tick.
            if (event.phase == TickEvent.Phase.END) BeaconBoost.tick(event.getServer());
        }

        @SubscribeEvent
        public static void onLevelLoad(LevelEvent.Load event) {
            // Load also fires for client levels, which have no save data, so the pattern match
            // lets only server levels through.
            if (event.getLevel() instanceof ServerLevel level) ChargeStore.load(level);
        }

        @SubscribeEvent
        public static void onBlockBreak(BlockEvent.BreakEvent event) {
            // This is the same block check BeaconBoost uses to decide whether a beacon still
            // stands at a charged position.
            if (!event.getState().m_60713_(Blocks.f_50273_)) return;
            if (!(event.getLevel() instanceof ServerLevel level)) return;
            // Any recorded charge kind continues past here, not only Void Star.
            if (BeaconCharges.get(level.m_46472_(), event.getPos()) == null) return;
            BeaconCharges.clear(level.m_46472_(), event.getPos());
            // save rebuilds the dimension's save data from the in-memory map, so it must come
            // after clear or the broken beacon would be written back.
            ChargeStore.save(level);
            // Everyone in the dimension loses the effects at once, and the next 40-tick check
            // grants them again if another Void Star beacon there still has a base.
            BeaconBoost.stopEveryone(level);
            ChargeSync.broadcast(level);
        }

        @SubscribeEvent
        public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) ChargeSync.sendTo(player);
        }
    }
}
