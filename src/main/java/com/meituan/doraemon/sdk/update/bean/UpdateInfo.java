/*
 * Plain data holder for one update check: version, download URL, MD5, a date, a has-update flag
 * and a minimum SDK version, all as public mutable fields.
 */
package com.meituan.doraemon.sdk.update.bean;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Date;

public class UpdateInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(991669719363300L);
    }

    public String version;
    public String downloadURL;
    public String md5;
    public Date date;
    public boolean hasUpdate;
    public String minSDKVersion;
}
