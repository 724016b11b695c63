package com.meituan.ssologin.entity.response;

/**
 * The server's reply to the "quick account switch" setting request: a code (200 on success), a
 * message, and whether the client may show account selection at login.
 */
public class EnableAccountResponse {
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

    @Override
    public String toString() {
        return "EnableAccountResponse{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }

    public static class Data {
        private boolean enableSelectAccountLogin;

        public boolean getEnableSelectAccountLogin() {
            return enableSelectAccountLogin;
        }

        public void setEnableSelectAccountLogin(boolean enableSelectAccountLogin) {
            this.enableSelectAccountLogin = enableSelectAccountLogin;
        }

        @Override
        public String toString() {
            return "Data{enableSelectAccountLogin=" + enableSelectAccountLogin + '}';
        }
    }
}
