package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings of the shark network quality monitor: whether it runs, how often it evaluates, the
 * round-trip thresholds (ms) that split GOOD, MODERATE and BAD, and what it reports. The values
 * here are the defaults that stand until a config is applied.
 */
public class MonitorConfig {
    private static volatile MonitorConfig instance;

    public volatile boolean enabled = true;
    public volatile boolean v2Enabled = true;
    public volatile boolean customThresholdEnabled;
    public volatile boolean mediaMonitorEnabled;
    public volatile boolean netQualityReportEnabled;
    public volatile boolean enableLog;
    public volatile boolean reportEnabled;
    public volatile int reportOption;
    public volatile int reportValue;
    public volatile String token = "";
    public volatile String monitorTag = "shark";

    public volatile long evalInterval = 10000;
    public volatile int evaluationInterval = 10000;
    public volatile int evalRequestCount = 5;
    public volatile int sampleThreshold;
    public volatile int sampleCount = 16;
    public volatile long longLinkWindowMillis = 60000;
    public volatile long shortLinkWindowMillis = 60000;
    public volatile long statusTimeout = 5 * 60 * 1000;
    public volatile int percentile = 80;
    public volatile int rttPercentile = 80;
    public volatile int minSamples = 3;
    public volatile int minBytes = 10 * 1024;

    public volatile double goodThreshold = 200;
    public volatile double moderateThreshold = 500;
    public volatile double goodThresholdV2 = 200;
    public volatile double moderateThresholdV2 = 500;
    public volatile double goodElapsedThreshold = 300;
    public volatile double moderateElapsedThreshold = 1000;
    public volatile double goodMaxTimeThreshold = 500;
    public volatile double moderateMaxTimeThreshold = 1500;
    public volatile double longLinkBadThreshold = 1000;
    public volatile double shortLinkBadThreshold = 1500;

    /** Media (audio/video) link thresholds: loss rate (left), delay (top) and bandwidth (right), and their weights in percent. */
    public volatile double leftThreshold = 5;
    public volatile double topThreshold = 300;
    public volatile double rightThreshold = 500;
    public volatile double leftWeight = 50;
    public volatile double rightWeight = 50;
    public volatile List<Integer> mediaThresholds = new ArrayList<>(Arrays.asList(20, 40, 60, 80));
    public volatile List<Integer> tcpRttThresholds = new ArrayList<>(Arrays.asList(100, 200, 400, 800));

    public static MonitorConfig getInstance() {
        if (instance == null) {
            synchronized (MonitorConfig.class) {
                if (instance == null) {
                    instance = new MonitorConfig();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isV2Enabled() {
        return v2Enabled;
    }

    public boolean isCustomThresholdEnabled() {
        return customThresholdEnabled;
    }

    public boolean isMediaMonitorEnabled() {
        return mediaMonitorEnabled;
    }

    public boolean isNetQualityReportEnabled() {
        return netQualityReportEnabled;
    }

    public String getToken() {
        return token;
    }

    public String getMonitorTag() {
        return monitorTag;
    }

    public long getEvalInterval() {
        return evalInterval;
    }

    public int getEvaluationInterval() {
        return evaluationInterval;
    }

    public int getEvalRequestCount() {
        return evalRequestCount;
    }

    public int getSampleThreshold() {
        return sampleThreshold;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public long getLongLinkWindowMillis() {
        return longLinkWindowMillis;
    }

    public long getShortLinkWindowMillis() {
        return shortLinkWindowMillis;
    }

    public long getStatusTimeout() {
        return statusTimeout;
    }

    public int getPercentile() {
        return percentile;
    }

    public int getRttPercentile() {
        return rttPercentile;
    }

    public int getMinSamples() {
        return minSamples;
    }

    public int getMinBytes() {
        return minBytes;
    }

    public double getGoodThreshold() {
        return goodThreshold;
    }

    public double getModerateThreshold() {
        return moderateThreshold;
    }

    public double getGoodThresholdV2() {
        return goodThresholdV2;
    }

    public double getModerateThresholdV2() {
        return moderateThresholdV2;
    }

    public double getGoodElapsedThreshold() {
        return goodElapsedThreshold;
    }

    public double getModerateElapsedThreshold() {
        return moderateElapsedThreshold;
    }

    public double getGoodMaxTimeThreshold() {
        return goodMaxTimeThreshold;
    }

    public double getModerateMaxTimeThreshold() {
        return moderateMaxTimeThreshold;
    }

    public double getLongLinkBadThreshold() {
        return longLinkBadThreshold;
    }

    public double getShortLinkBadThreshold() {
        return shortLinkBadThreshold;
    }
}
