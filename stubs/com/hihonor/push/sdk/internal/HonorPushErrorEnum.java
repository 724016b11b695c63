/*
 * Stand-in for the Honor push SDK (com.hihonor.push.sdk), which is not served: the results a push
 * call can end with, each with its code and message.
 */
package com.hihonor.push.sdk.internal;

import com.hihonor.push.sdk.common.data.ApiException;

public enum HonorPushErrorEnum {
    SUCCESS(0, "success"),
    ERROR_UNKNOWN(-1, "unknown error"),
    ERROR_NOT_INITIALIZED(8001000, "push sdk not initialized"),
    ERROR_INTERNAL_ERROR(8001001, "internal error"),
    ERROR_SERVICE_TIME_OUT(8001002, "push service connection timed out");

    public final int statusCode;
    public final String message;

    HonorPushErrorEnum(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    /** The entry with the given code; an unknown code gives ERROR_UNKNOWN. */
    public static HonorPushErrorEnum fromCode(int code) {
        for (HonorPushErrorEnum e : values()) {
            if (e.statusCode == code) {
                return e;
            }
        }
        return ERROR_UNKNOWN;
    }

    public int getErrorCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public ApiException toApiException() {
        return new ApiException(statusCode, message);
    }
}
