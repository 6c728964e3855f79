/*
 * Stand-in for Forge's SimpleChannel: a sent message is encoded with its id, decoded as the
 * receiving side would, kept as received by its player, and handled only when that player is the
 * local client's.
 */
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byId.put(id, message);
        byType.put(type, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> out = (Message<M>) byType.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(out.id());
        out.encoder().accept(message, buf);

        // The message is decoded and handled inside send, on the sender's thread, unlike Forge,
        // which writes it to the connection and handles it when the receiver reads it.
        Message<Object> in = (Message<Object>) byId.get(buf.m_130242_());
        Object received = in.decoder().apply(buf);
        target.player().received.add(received);
        if (target.player() == Minecraft.m_91087_().player) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            in.handler().accept(received, () -> context);
        }
    }
}
