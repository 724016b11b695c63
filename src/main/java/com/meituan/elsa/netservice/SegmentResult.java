/*
 * Holds a code, a message, an untyped respInfo and a ResultImg with base64 and url strings. Only
 * resultImg has a getter; the rest are public fields.
 */
package com.meituan.elsa.netservice;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SegmentResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ResultImg resultImg;

    public int code;
    public String message;
    public Object respInfo;

    static {
        a.c(1307394751938845475L);
    }

    public ResultImg getResultImg() {
        return resultImg;
    }
    @Keep
    public class ResultImg{
        public String base64;
        public String url;
    }
}
