/*
 * Carries an SMS reply's request code, mobile, country code, int action and nullable isVoice flag;
 * RestrictTo keeps it to the library group.
 */
package com.meituan.passport.pojo.response;

import android.support.annotation.RestrictTo;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SmsResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String requestCode;
    public String mobile;
    public String countryCode;
    public int action;
    public Boolean isVoice;

    static {
        b.a("f4c048741fcad65f1ed991538bf7bf4d");
    }
}
