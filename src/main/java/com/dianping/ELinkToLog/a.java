package com.dianping.ELinkToLog;

/**
 * ELink's report sampling by app key, as ElinkConfig has it.
 */
public class a {
    private static final a INSTANCE = new a();

    /** The instance. */
    public static a k() {
        return INSTANCE;
    }

    /** The report sample rate of the app key. */
    public double m(String appKey) {
        return ElinkConfig.getInstance().getSampleRate(appKey);
    }
}
