/*
 * Shared counters of bytes, packets and lost packets, reached through getInstance and zeroed
 * together by reset.
 */
package unnamed;

public final class TrafficCounter {

    public long bytesIn;
    public long bytesOut;
    public long packetsIn;
    public long packetsOut;
    public long lostPackets = 0;

    public TrafficCounter() {
    }

    /**
     * Holder loads on the first getInstance call, so class initialization builds INSTANCE lazily
     * and only once.
     */
    private static class Holder {
        public static final TrafficCounter INSTANCE = new TrafficCounter();

        public static TrafficCounter getInstance() {
            return INSTANCE;
        }
    }

    public static TrafficCounter getInstance() {
        return Holder.getInstance();
    }

    public void reset() {
        packetsIn = 0;
        bytesIn = 0;
        bytesOut = 0;
        packetsOut = 0;
        lostPackets = 0;
    }
}
