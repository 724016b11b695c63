package unnamed;

import com.dianping.nvnetwork.shark.monitor.util.CategoryUtil;

/**
 * One measured round trip (ms), stamped with when it was taken and on which network, and with the
 * kind of channel it was taken on (CategoryUtil).
 */
public class RttSample {
    private final double value;
    private final long timestamp;
    private final int key;
    private final int networkType;
    private final int type;

    public RttSample(double value) {
        this(null, value);
    }

    public RttSample(String category, double value) {
        this.value = value;
        this.timestamp = ClockUtil.now();
        this.networkType = ClockUtil.getNetType();
        this.key = ClockUtil.getTimeKey();
        this.type = CategoryUtil.a(category);
    }

    public double getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** The network the sample was taken on. */
    public int getKey() {
        return key;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getType() {
        return type;
    }
}
