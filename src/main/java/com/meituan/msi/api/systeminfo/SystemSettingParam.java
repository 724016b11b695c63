/*
 * Request naming a system settings page to open. systemPageName is required and must be one of the
 * six constants listed in its MsiParamChecker. The constructor sets useDefaultSettingPage to true,
 * so it stays true unless set otherwise. buildJumpAction turns a page name into a Chinese label
 * for the target screen.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class SystemSettingParam {
    /**
     * These six values are the only ones the checker on systemPageName accepts. They are also the
     * cases buildJumpAction labels.
     */
    public static final String APP_LOCATION_SERVER = "app_location_server";
    public static final String APP_SETTING_DETAIL = "app_setting_detail";
    public static final String APP_NOTIFICATION = "app_notification";
    public static final String APP_BLUETOOTH = "app_bluetooth";
    public static final String APP_WIFI = "app_wifilist";
    public static final String APP_POWER_SAVING = "app_power_setting";
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiParamChecker(required = true, genericClass = String.class, in = {APP_LOCATION_SERVER, APP_SETTING_DETAIL, APP_NOTIFICATION, APP_BLUETOOTH, APP_WIFI, APP_POWER_SAVING})
    public String systemPageName;

    public boolean useDefaultSettingPage;

    static {
        Paladin.record(-6962284843647788563L);
    }

    public SystemSettingParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SystemSettingParam.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9496615)) {
            PatchProxy.accessDispatch(args, this, redirect, 9496615);
            return;
        }
        // Without this line the boolean would start as false; the constructor makes true the
        // default.
        useDefaultSettingPage = true;
    }

    /**
     * APP_SETTING_DETAIL and any unmatched name share the default label. For example,
     * "app_wifilist" gets the wifi label, while "foo" gets the settings-page label. A null
     * pageName throws NullPointerException at the String switch.
     */
    public static String buildJumpAction(String pageName) {
        Object[] args = {pageName};
        ChangeQuickRedirect redirect = SystemSettingParam.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14593487)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 14593487);
        }
        switch (pageName) {
            case APP_LOCATION_SERVER:
                return "定位服务界面";
            case APP_WIFI:
                return "系统wifi界面";
            case APP_BLUETOOTH:
                return "系统蓝牙界面";
            case APP_NOTIFICATION:
                return "App通知界面";
            case APP_POWER_SAVING:
                return "系统省电模式设置界面";
            case APP_SETTING_DETAIL:
            default:
                return "App系统设置页";
        }
    }
}
