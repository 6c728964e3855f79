/*
 * Stand-in for Minecraft's server: an overworld and a nether on one world folder, loaded on start,
 * ticked with the Forge tick events around each tick, saved on request, and players joining.
 */
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private int tickCount;

    public MinecraftServer(Path worldFolder) {
        // Only these two dimensions, where Minecraft's server also creates the End.
        for (ResourceKey<Level> dimension : new ResourceKey[] {Level.OVERWORLD, Level.NETHER})
            levels.put(dimension, new ServerLevel(dimension, worldFolder));
        for (ServerLevel level : levels.values()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public int m_129921_() {
        return tickCount;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** A player joins; the local one is the client's own. */
    public void placeNewPlayer(ServerPlayer player, boolean local) {
        if (local) Minecraft.m_91087_().setLocalPlayer(player);
        ((ServerLevel) player.m_9236_()).m_6907_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Writes every level's changed saved data to the world folder. */
    public void saveAll() {
        // Only the data storage is saved; Minecraft's also writes chunks and player data.
        levels.values().forEach(level -> level.m_8895_().save());
    }
}
