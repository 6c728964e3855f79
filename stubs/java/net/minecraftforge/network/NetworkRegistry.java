/* Stand-in for Forge's NetworkRegistry.ChannelBuilder. */
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;
        private Supplier<String> version;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            serverAccepted = accepted;
            return this;
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        /** The local client and server both speak this build's version, so each side must accept it. */
        public SimpleChannel simpleChannel() {
            // Forge builds the channel without this test and compares versions with the other side
            // when a connection is made, while here a mismatch fails at build time.
            if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get()))
                throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
            return new SimpleChannel();
        }
    }
}
