/*
 * Callbacks reporting a new-version check result and per-bundle download success or failure.
 */
package com.meituan.android.mrn.container;

public interface IMRNDoraemonCallback {
    void checkHasNewVersion(boolean hasNewVersion);
    void downloadFail(String bundleName, String msg);
    void downloadSuccess(String bundleName, String version);
}
