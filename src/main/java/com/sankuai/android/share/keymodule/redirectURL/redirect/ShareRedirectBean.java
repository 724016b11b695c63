/*
 * Holds the parsed reply of the share redirect request: a numeric code, a message, and a nested
 * data object that carries the share URL.
 */
package com.sankuai.android.share.keymodule.redirectURL.redirect;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ShareRedirectBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("43d1edf9d0163ddab98f9b8ba2f8e586");
    }

    public int code;
    public String msg;
    public Data data;

    @Keep
    public class Data {
        public String shareUrl;
    }
}
