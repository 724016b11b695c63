package com.meituan.android.common.metricx;

/**
 * The metrics modules' view of the app: the app hands in its environment (name, version, build,
 * channel, city, token, user, device uuid) once at start-up, and reports read it from here.
 */
public class MetricX {

    private static final MetricX INSTANCE = new MetricX();

    private volatile AppEnvironment appEnvironment;

    public static MetricX getInstance() {
        return INSTANCE;
    }

    public void setAppEnvironment(AppEnvironment appEnvironment) {
        this.appEnvironment = appEnvironment;
    }

    /** The environment the app handed in; null until it has. */
    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    /** The app's facts; each getter is asked whenever a report needs it. */
    public abstract static class AppEnvironment {
        public abstract String getBuildVersion();

        public abstract String getAppName();

        public abstract String getAppVersion();

        public abstract String getChannel();

        public abstract String getCityName();

        public abstract String getToken();

        public abstract String getUserId();

        public abstract String getUuid();

        public abstract long getVersionCode();
    }
}
