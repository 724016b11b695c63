/*
 * Wraps a payload of any type T with a Status that holds an integer code and a message. Callers
 * check isSuccess, which needs a non-null status with code 0, and then read getData.
 * getStatusMessage and getStatusCode give fallbacks when the status is missing.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class EPassportApiResponse<T> implements Serializable {
    static {
        b.a("498e17f38f0d61189e50d09b3c93e389");
    }

    /**
     * Both fields start null, so isSuccess stays false until a status with code 0 is set.
     */
    public EPassportApiResponse() {
        data =  null;
        status = null;
    }

    private T data;
    private Status status;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return status != null && status.code == 0;
    }

    /**
     * Returns the status message when it is non-empty, otherwise the caller's default; a null
     * status or a null or empty message both give back the argument.
     */
    public String getStatusMessage(String message) {
        if (status != null && !TextUtils.isEmpty(status.getMessage())) {
            return status.getMessage();
        }
        return message;
    }

    /**
     * -1 stands for a missing status, so a status sent with code -1 reads the same.
     */
    public int getStatusCode() {
        return status != null ? status.getCode() : -1;
    }

    public static class Status implements Serializable {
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
