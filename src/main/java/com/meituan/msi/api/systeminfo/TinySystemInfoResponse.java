/*
 * Compact system info as plain fields: model, app, appVersion and appChannel strings, system and
 * platform, a uuid, and int sizes for screen, window and status bar. No logic lives here, so the
 * code that fills it decides units and sources.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class TinySystemInfoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String model;

    public String app;

    public String appVersion;

    public String appChannel;

    public String system;

    public String platform;

    public String uuid;

    public int screenWidth;

    public int screenHeight;

    public int windowWidth;

    public int windowHeight;

    public int statusBarHeight;

    static {
        Paladin.record(-3491890440576659040L);
    }
}
