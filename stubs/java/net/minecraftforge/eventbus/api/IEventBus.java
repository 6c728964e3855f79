/* Stand-in for Forge's IEventBus. */
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Listens for the event type that the consumer takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Subscribes the static @SubscribeEvent methods of a class. */
    void register(Object target);

    void post(Event event);
}
