/* Stand-in for Minecraft's ClientLevel: the client's copy of a level, recording redrawn sections. */
package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Section coordinates marked for redrawing. */
    public final Set<BlockPos> dirtySections = new HashSet<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public void m_104793_(int sectionX, int sectionY, int sectionZ) {
        // Only records the section; no renderer is told, unlike Minecraft's client level.
        dirtySections.add(new BlockPos(sectionX, sectionY, sectionZ));
    }
}
