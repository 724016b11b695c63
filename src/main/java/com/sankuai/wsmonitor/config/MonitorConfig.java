package com.sankuai.wsmonitor.config;

/**
 * What the host tells the white-screen monitor: the app's monitor id and identity (tagged on every
 * report), whether it runs against the test environment, and whether the alternate detection
 * script is used.
 */
public class MonitorConfig {

    private final int appId;
    private final String unionId;
    private final String appVersion;
    private final int version;
    private final String sysVersion;
    private final boolean testEnv;
    private final boolean alternateScript;

    public MonitorConfig(int appId, String unionId, String appVersion, int version, String sysVersion,
            boolean testEnv, boolean alternateScript) {
        this.appId = appId;
        this.unionId = unionId;
        this.appVersion = appVersion;
        this.version = version;
        this.sysVersion = sysVersion;
        this.testEnv = testEnv;
        this.alternateScript = alternateScript;
    }

    public int getAppId() {
        return appId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getVersion() {
        return version;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public boolean useAlternateScript() {
        return alternateScript;
    }
}
