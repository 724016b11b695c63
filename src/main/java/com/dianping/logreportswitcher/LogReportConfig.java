/*
 * Supplies an app key, a server URL and an enabled switch.
 */
package com.dianping.logreportswitcher;

public interface LogReportConfig {
    String getAppKey();

    String getServerUrl();

    boolean isEnabled();
}
