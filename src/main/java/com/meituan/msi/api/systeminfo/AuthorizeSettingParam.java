/*
 * Request for openAppAuthorizeSetting. Only _mt.type is read: "notification" selects the
 * notification settings page, and any other value or a null _mt selects the app details page.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class AuthorizeSettingParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MTParam _mt;

    static {
        Paladin.record(-3126241267235517017L);
    }

    @MsiSupport
    public static class MTParam {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String type;
    }
}
