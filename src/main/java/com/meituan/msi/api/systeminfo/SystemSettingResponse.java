/*
 * Snapshot of system settings returned to the caller: bluetooth, location and wifi on/off flags,
 * an int font size setting, app and system language strings, and a muteState string.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SystemSettingResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean bluetoothEnabled;
    public boolean locationEnabled;
    public boolean wifiEnabled;
    public int fontSizeSetting;
    public String language;
    public String systemLanguage;
    public String muteState;

    static {
        Paladin.record(-3247332055853574818L);
    }
}
