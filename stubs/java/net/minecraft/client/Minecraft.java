/*
 * Stand-in for Minecraft's client. Client and server share this JVM, as in single player: the
 * client belongs to one local player and shows that player's level.
 */
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    /** The local player: only what is sent to this player reaches the client. */
    public ServerPlayer player;
    private final BlockColors blockColors = new BlockColors();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    /** The local player joins: the client now shows that player's level. */
    public void setLocalPlayer(ServerPlayer player) {
        this.player = player;
        // Minecraft's client builds its ClientLevel from server packets, not directly from a
        // player as here.
        f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
    }
}
