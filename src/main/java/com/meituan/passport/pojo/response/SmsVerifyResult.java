/*
 * Extends the SMS reply with a responseCode, so a verify result carries every SmsResult field plus
 * this one.
 */
package com.meituan.passport.pojo.response;

import android.support.annotation.RestrictTo;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SmsVerifyResult extends SmsResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String responseCode;

    static {
        b.a("05ed071f952e455ceb6506f9215fbfc6");
    }
}
