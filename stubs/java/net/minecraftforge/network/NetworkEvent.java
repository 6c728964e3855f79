/* Stand-in for Forge's NetworkEvent.Context: a received message's handling on the client. */
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        /** Client and server share this thread here, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            // Forge's enqueueWork returns a CompletableFuture, and this one returns nothing.
            work.run();
        }

        /** Nothing waits on the flag here: a message is handled before send returns. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
