package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

/**
 * The reply of the help-centre entry lookup of the login screen: code 200 with the page to open.
 */
@Keep
public class HelpCenterResponseInfo {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
