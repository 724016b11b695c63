/*
 * Request parameter naming which system settings page to open, limited to three named pages.
 */
package com.meituan.msi.api.setting;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SystemSettingParam {

    public static final String APP_LOCATION_SERVER = "app_location_server";
    public static final String APP_SETTING_DETAIL = "app_setting_detail";
    public static final String APP_NOTIFICATION = "app_notification";

    // set by the Robust hot-patch framework
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The checker restricts systemPageName to the three String constants declared above.
     */
    @MsiParamChecker(genericClass = String.class,
            in = { APP_LOCATION_SERVER, APP_SETTING_DETAIL, APP_NOTIFICATION })
    public String systemPageName;

    static {
        com.meituan.android.paladin.Paladin.record(5542532316434391501L);
    }
}
