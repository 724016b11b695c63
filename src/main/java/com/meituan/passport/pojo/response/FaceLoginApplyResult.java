/*
 * Holds the reply to a face-login apply request as Gson fills it: the code, type and msg text at
 * the top, with the request code, action, jump URL and user ticket nested under the JSON key data.
 */
package com.meituan.passport.pojo.response;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class FaceLoginApplyResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public RealData realData;
    @SerializedName("msg")
    public String message;
    public int code;
    public String type;

    static {
        b.a("6090551a04bb5010798488b63c77fe96");
    }

    public class RealData {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String requestCode;
        public String action;
        public String jumpUrl;
        public String userTicket;
    }
}
