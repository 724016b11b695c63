/*
 * Holds a JavaScript string and a whitelist of strings behind plain getters and setters. No setter
 * checks or copies its argument, so null values and caller-owned lists pass through unchanged.
 */
package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public final class MTBizPaySDKEvalJavaScriptParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("813db00db57333e29c5fd9cc76a18336");
    }

    public ArrayList<String> whiteList;
    public String jsString;

    public ArrayList<String> getWhiteList() {
        return whiteList;
    }

    public String getJsString() {
        return jsString;
    }

    public void setWhiteList(ArrayList<String> whiteList) {
        this.whiteList = whiteList;
    }

    public void setJsString(String jsString) {
        this.jsString = jsString;
    }
}
