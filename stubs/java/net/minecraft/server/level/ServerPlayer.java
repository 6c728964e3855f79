/* Stand-in for Minecraft's ServerPlayer: a player on the server, with what was sent to it. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    /** Every message sent to this player, as it came out of decoding. */
    public final List<Object> received = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    /** Breaks a block as the player's game mode does: the break event first, then the removal. */
    public void destroyBlock(BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(m_9236_(), pos, m_9236_().m_8055_(pos)));
        // Removes the block even when the break event is cancelled, where Minecraft's game mode
        // would keep it.
        m_9236_().setBlock(pos, Blocks.AIR.defaultBlockState());
    }
}
