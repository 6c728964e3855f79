/* Stand-in for Forge's NetworkEvent.Context: a received message's handling on the client. */
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        /** Client and server share this thread here, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
