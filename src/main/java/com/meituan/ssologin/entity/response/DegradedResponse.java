package com.meituan.ssologin.entity.response;

/**
 * The degrade switch: 1 sends sign-in to the web page at loginUrl, 2 to the old flow.
 */
public class DegradedResponse {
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

    public static class Data {
        @com.google.gson.annotations.SerializedName("switch")
        private int switchValue;
        private String loginUrl;
        private String secondLoginUrl;

        public int getSwitch() {
            return switchValue;
        }

        public String getLoginUrl() {
            return loginUrl;
        }

        public String getSecondLoginUrl() {
            return secondLoginUrl;
        }
    }
}
