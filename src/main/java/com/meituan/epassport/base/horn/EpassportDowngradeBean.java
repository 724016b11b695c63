/*
 * Value type for one switch in the downgrade JSON, filled by Gson through its field names; @Keep
 * keeps those names through code shrinking. DowngradeHorn.isOpen reads only androidOpen.
 */
package com.meituan.epassport.base.horn;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class EpassportDowngradeBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean androidOpen;
    public boolean iosOpen;

    static {
        com.meituan.android.paladin.a.c(-7545231452934373243L);
    }

    public boolean isAndroidOpen() {
        return this.androidOpen;
    }

    public boolean isIosOpen() {
        return this.iosOpen;
    }
}
