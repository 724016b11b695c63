/*
 * Supplies a version string and an app ID through two getters.
 */
package com.meituan.msc.lib.interfaces;

public interface MSCInfoProvider {
    String getVersion();

    String getAppId();
}
