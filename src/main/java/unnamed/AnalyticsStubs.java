/*
 * Holds three static report hooks that accept a VideoEncoder and do nothing with it.
 */
package unnamed;

public final class AnalyticsStubs {

    public static void reportFirst(VideoEncoder videoEncoder) {
    }

    public static void reportSecond(VideoEncoder videoEncoder) {
    }

    public static void reportThird(VideoEncoder videoEncoder) {
    }
}
