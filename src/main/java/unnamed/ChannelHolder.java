package unnamed;

/**
 * The Babel channel the metrics monitors' own reports go to (the one ResponseReporter writes to).
 */
public final class ChannelHolder {

    private static final ChannelHolder INSTANCE = new ChannelHolder();

    private static final String METRICS_CHANNEL = "m0";

    private ChannelHolder() {
    }

    public static ChannelHolder getInstance() {
        return INSTANCE;
    }

    public String getReportChannel() {
        return METRICS_CHANNEL;
    }
}
