/*
 * Exception for device-service errors that carries a code and a message. When no message is given,
 * or the given one is empty, the text comes from ShopSessionHelper.getErrorMessage.
 */
package com.meituan.pos.holygrail.sdkwrapper;

import android.text.TextUtils;

import com.meituan.pos.exception.BaseException;
import com.meituan.robust.ChangeQuickRedirect;

public class DeviceServiceException extends BaseException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("c2c07205ce20fb4e6e343fd2d7eaa20c");
    }

    /**
     * The message is looked up here, and looked up again by the next constructor if that lookup
     * returns empty.
     */
    public DeviceServiceException(int code) {
        this(code, ShopSessionHelper.getErrorMessage(code));
    }

    public DeviceServiceException(int code, String msg) {
        // The int code becomes its decimal string, for example 1001 becomes "1001". A null or
        // empty msg falls back to the message looked up for the code.
        this(String.valueOf(code), TextUtils.isEmpty(msg) ? ShopSessionHelper.getErrorMessage(code) : msg);
    }

    public DeviceServiceException(int code, BaseException baseException) {
        this(code, ShopSessionHelper.getErrorMessage(code), baseException);
    }

    /**
     * Unlike the two-argument int form, this passes the code to BaseException as an int rather
     * than converting it to a string.
     */
    public DeviceServiceException(int code, String msg, BaseException baseException) {
        super(code, msg, baseException);
    }

    public DeviceServiceException(String code, String msg) {
        super(code, msg);
    }

    public DeviceServiceException(String code, String msg, BaseException baseException) {
        super(code, msg, baseException);
    }
}
