package com.meituan.android.yoda.retrofit;

import android.support.annotation.Keep;

import java.util.List;

/**
 * A failed verification step: the code and message that the server or the SDK reports, the
 * request it belongs to, and the hint icons of a face check. Thrown through Rx chains, so it is a
 * Throwable as well.
 */
@Keep
public class Error extends Exception {
    /** Errors that arise in the SDK itself. */
    public static final int MODEL_LOCAL = 0;
    /** Errors of the network layer (no connection, a reply that can't be read). */
    public static final int MODEL_NETWORK = 1;
    /** Errors that the verification server answers with. */
    public static final int MODEL_SERVER = 2;
    /** The code of a network failure. */
    public static final int NETWORK_ERROR_CODE = 1107;

    public int code;
    public String message;
    public String requestCode;
    public int model;
    public List<String> icons;
    public String realName;
    public String identityNum;
    public int YODErrorUserInteractionKey;

    public Error() {
    }

    public Error(int code) {
        this.code = code;
    }

    public Error(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public Error(String message, int model, int code) {
        super(message);
        this.message = message;
        this.model = model;
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", message='" + message + "', requestCode='" + requestCode + "'}";
    }
}
