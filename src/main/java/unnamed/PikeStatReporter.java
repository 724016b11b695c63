package unnamed;

import com.dianping.sdk.pike.metrics.PikeMetricsType;

/**
 * Reports the Pike client's command results, message events and traffic. The maker's monitor
 * service is not part of this project, so each report is written to the Pike log.
 */
public class PikeStatReporter {
    private static final String TAG = "PikeStatReporter";

    /** An amount of traffic of one kind for one business. */
    public static class Metric {
        public final PikeMetricsType type;
        public final String bizId;
        public final int size;

        public Metric(PikeMetricsType type, String bizId, int size) {
            this.type = type;
            this.bizId = bizId;
            this.size = size;
        }
    }

    /** The result of a command: its code, request and response sizes and time taken. */
    public static void report(String command, int code, int requestBytes, int responseBytes, int elapsedMs,
                              String tag, String extra, String ip) {
        PikeLogger.log(TAG, "command " + command + ", code " + code + ", request " + requestBytes
                + "B, response " + responseBytes + "B, " + elapsedMs + "ms, tag " + tag + ", " + extra + " " + ip);
    }

    /** A step in handling a message of a topic, such as received, parsed, duplicate or stored. */
    public static void report(int step, int packetType, String bizId, String topic, String offset, int offlineType,
                              String info, boolean isNew, boolean isSync, boolean background, boolean isPush,
                              int uploadLimit, int count, int size) {
        PikeLogger.log(TAG, "message step " + step + ", packet " + packetType + ", bizId " + bizId + ", topic " + topic
                + ", offset " + offset + ", offline " + offlineType + ", background " + background + ", " + info);
    }

    public static Metric createMetric(PikeMetricsType type, String bizId, int size) {
        return new Metric(type, bizId, size);
    }

    public static void report(Metric metric) {
        if (metric != null) {
            PikeLogger.log(TAG, "metric " + metric.type + ", bizId " + metric.bizId + ", " + metric.size + "B");
        }
    }
}
