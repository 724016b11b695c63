/*
 * A generic response envelope that pairs a payload of type T with a Status holding an integer code
 * and a message. Success means a status is present and its code is 0. The helper methods give a
 * fixed fallback when the status is null: -1 for the code and the caller's text for the message.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class EPassportApiResponse<T> implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private T data;

    private Status status;

    static {
        b.a("45878bcaae11b8d5dcf81cc2a1e5961a");
    }

    /**
     * Sets data and status to null explicitly, which matches their defaults. When a patch is
     * dispatched, the return skips even these assignments.
     */
    public EPassportApiResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55f67cd572a93848127e92d19ff5c66c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55f67cd572a93848127e92d19ff5c66c");
            return;
        }
        data = null;
        status = null;
    }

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

    /**
     * A null status counts as failure. A status with code 0 counts as success, and any other code
     * counts as failure.
     */
    public boolean isSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2eb6b98f3fcb98099ce2e35b610594b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2eb6b98f3fcb98099ce2e35b610594b");
        }
        // Reads the private field status.code directly, which the outer class may do for its
        // nested class.
        return status != null && status.code == 0;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a blank server message falls back as
     * well. For example, a status message of "" with an argument of "Network error" returns
     * "Network error".
     */
    public String getStatusMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "6aa83e8193a70dcab9f8dd2e632632c5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "6aa83e8193a70dcab9f8dd2e632632c5");
        }
        return status != null && !TextUtils.isEmpty(status.getMessage()) ? status.getMessage() : message;
    }

    /**
     * Returns -1 only when status is null. A Status whose code was never set reads 0, which
     * isSuccess also treats as success.
     */
    public int getStatusCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "678668badcb4c7c5fca77e5a2a24e274", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "678668badcb4c7c5fca77e5a2a24e274");
        }
        return status != null ? status.getCode() : -1;
    }

    /**
     * The int code defaults to 0 and the message defaults to null.
     */
    @Keep
    public static class Status implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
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
