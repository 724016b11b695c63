/*
 * Wraps one service answer as either data or an error, in the shape Gson fills from the response
 * body. isSuccess needs both no error and non-null data, so an answer with neither counts as a
 * failure. The error getters fall back to 0, null or a caller's default when no error is present.
 * The nested Error carries the service's code, message and related fields.
 */
package com.sankuai.merchant.platform.net;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public @Keep
class ApiResponse<T> {
    public T data;
    public Error error;

    static {
        com.meituan.android.paladin.a.c(-7941665249935852622L);
    }

    public ApiResponse() {
        this.data = null;
        this.error = null;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * An answer with no error but null data, such as an empty body, is not a success.
     */
    public boolean isSuccess() {
        return error == null && data != null;
    }

    /**
     * 0 stands for no error, so a real error with code 0 reads the same.
     */
    public int getErrorCode() {
        return error != null ? error.getCode() : 0;
    }

    /** The error's message, or null when there is none. */
    public String getErrorMsg() {
        return error != null ? error.getMessage() : null;
    }

    /**
     * Falls back both when there is no error and when its message is null or empty.
     */
    public String getErrorMsg(@NonNull String defaultMessage) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        return defaultMessage;
    }

    /**
     * Error details sent by the service; its public fields are filled by Gson, and the accessors
     * only read and write them.
     */
    @Keep
    public static class Error {
        public int code;
        public String type;
        public String message;
        public int level;
        /**
         * The JSON key is dealid, not dealId.
         */
        @SerializedName("dealid")
        public String dealId;
        public String verifySource;
        public String contactMobile;
        public String contactName;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getDealId() {
            return dealId;
        }

        public void setDealId(String dealId) {
            this.dealId = dealId;
        }

        public String getVerifySource() {
            return verifySource;
        }

        public void setVerifySource(String verifySource) {
            this.verifySource = verifySource;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        /**
         * Lists every field, for logging.
         */
        @Override
        public String toString() {
            return "Error{" +
                    "code=" + code +
                    ", type='" + type + '\'' +
                    ", message='" + message + '\'' +
                    ", level='" + level + '\'' +
                    ", dealId='" + dealId + '\'' +
                    ", verifySource='" + verifySource + '\'' +
                    ", contactMobile='" + contactMobile + '\'' +
                    ", contactName='" + contactName + '\'' +
                    '}';
        }
    }
}
