/*
 * Generic envelope: data holds the typed payload and resp holds an int code and a message. Nothing
 * here checks either one, so either may be null.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DataResponse<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7822089317694427695L);
    }

    public T getData() {
        return data;
    }

    public Resp getResp() {
        return resp;
    }

    public T data;

    public Resp resp;

    /**
     * Resp is static, so it needs no outer instance. It has no setters; its fields are set
     * directly.
     */
    @Keep
    public static class Resp {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int code;
        public String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

}
