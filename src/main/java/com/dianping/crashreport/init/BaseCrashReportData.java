package com.dianping.crashreport.init;

import org.json.JSONObject;

/**
 * What the app tells the crash reporter about itself: its app id, whether it is a debug build, the
 * user info each report starts from, and the history of url schemes it opened.
 */
public abstract class BaseCrashReportData {

    public abstract String getAppId();

    public abstract boolean isDebug();

    /** The user info to fill in, or null for a fresh one. */
    public abstract JSONObject getUserInfo();

    /** The url schemes opened lately, as text. */
    public abstract String getSchemas();
}
