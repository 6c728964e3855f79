/* Stand-in for Minecraft's ServerLevel: a dimension on the server, its players and saved data. */
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(ResourceKey<Level> dimension, Path worldFolder) {
        super(dimension);
        // Minecraft keeps overworld data in the world root's data folder and Nether data under
        // DIM-1.
        dataStorage = new DimensionDataStorage(worldFolder.resolve(dimension.location().path()).resolve("data"));
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }
}
