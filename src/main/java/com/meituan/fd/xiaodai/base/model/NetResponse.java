package com.meituan.fd.xiaodai.base.model;

/** What the loan SDK's server answers: here the error part, with its code and message. */
public class NetResponse {

    /** The server's error object (code and message), as the host's network service hands it on. */
    public static class ErrorBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
