package com.meituan.ssologin.entity.response;

/**
 * The login server's reply to a request for an SMS (or voice) code: a code (200 = sent), a
 * message, and for some flows the request code the next step sends back.
 */
public class SendSmsCodeResponse {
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
        private String requestCode;

        public String getRequestCode() {
            return requestCode;
        }

        public void setRequestCode(String requestCode) {
            this.requestCode = requestCode;
        }
    }
}
