package com.meituan.msc.common.config;

/**
 * Settings of the MSC container. The remote config that may change them is not fetched here, so each reads its
 * default.
 */
public class MSCConfig {
    /** Whether the container talks to production servers: the host's env info says, production until it is set. */
    public static boolean isProduction() {
        com.meituan.msc.extern.IEnvInfo envInfo = com.meituan.msc.extern.MSCEnvHelper.getEnvInfo();
        return envInfo == null || envInfo.isProdEnv();
    }

    /**
     * How many times a denied system permission may be asked for again before MSC stops asking.
     */
    public static int K() {
        return 3;
    }

    /** Alpha (0-255) of the dimmed shade behind a half-page (transparent) container. */
    public static int getHalfPageShadowAlpha() {
        return 153;
    }

    public static int B() {
        return getHalfPageShadowAlpha();
    }

    /** Length in ms of a half-page container's slide in and out. */
    public static long getHalfPageAnimationDuration() {
        return 300L;
    }

    public static long C() {
        return getHalfPageAnimationDuration();
    }

    /** Highest index of the load error codes kept per key for a report. */
    public static int getLoadErrorCodeLimit() {
        return 10;
    }

    /** Whether routing old MMP links to MSC is rolled back (links are then left as they are). */
    public static boolean O() {
        return false;
    }

    /** MMP app id to MSC app id mapping for offline MMP programs from the remote config; none here. */
    public static java.util.Map<String, String> P() {
        return java.util.Collections.emptyMap();
    }

    /** Scale (0-1] screenshots of the screen under a half-page container are taken at. */
    public static float getScreenshotScale() {
        return 0.5f;
    }

    /** Longest widget parameter (target path, widget data) in chars that is passed on without a warning. */
    public static int getMaxWidgetParamLength() {
        return 100 * 1024;
    }

    /** Longest time in ms a runtime is kept alive after its last page closed. */
    public static long getKeepAliveMaxTime() {
        return 5 * 60 * 1000L;
    }

    /** Age in ms after which a page load task still pending counts as timed out. */
    public static long getLoadTaskTimeout() {
        return 10 * 1000L;
    }

    /** Delay in ms after which a loading view still shown tells the user loading is slow. */
    public static long getSlowLoadingTipDelay() {
        return 3 * 1000L;
    }

    /** Delay in ms after which a loading view still shown checks the network and tells of a poor one. */
    public static long getNetworkTipDelay() {
        return 5 * 1000L;
    }

    /** Delay in ms after which a loading view still shown counts as timed out. */
    public static long getLoadingTimeoutDelay() {
        return 10 * 1000L;
    }
}
