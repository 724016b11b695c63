package com.meituan.ssologin.entity.response;

/**
 * The reply of an IAM call: the outcome in status (200 on success), the detail code and message
 * under error.
 */
public class IamBaseResponse {
    private int status;
    private Error error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The error detail; an empty one (code 0) when the reply carries none. */
    public Error getError() {
        return error == null ? new Error() : error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public static class Error {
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
