package com.meituan.ssologin.entity.response;

/**
 * The server's reply to "which channel signs this account in": a code (200 on success), a
 * message, and the channel ("sso" for this login), the channel's login page, the channel for a
 * forgotten password and the account's passport there.
 */
public class AccountChannelResponseVO {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String loginChannel;
        private String url;
        private String forgetPasswordChannel;
        private String passport;

        public String getLoginChannel() {
            return loginChannel;
        }

        public void setLoginChannel(String loginChannel) {
            this.loginChannel = loginChannel;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getForgetPasswordChannel() {
            return forgetPasswordChannel;
        }

        public void setForgetPasswordChannel(String forgetPasswordChannel) {
            this.forgetPasswordChannel = forgetPasswordChannel;
        }

        public String getPassport() {
            return passport;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }
    }
}
