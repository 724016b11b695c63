package com.meituan.msi.api;

/**
 * The error of an MSI API call as the front end receives it: a numeric code and the kind of error.
 * Codes of {@link #TYPE_INTERNAL} (a serious level) are the container's own faults (8000005xx); every other
 * factory gives a {@link #TYPE_DEFAULT} (general level) error, whose code tells the front end what went wrong (1xxxx system, 2xxxx params or
 * business, 5xxxx container-specific).
 */
public class ApiErrorInfo implements IError {
    public static final int TYPE_DEFAULT = ErrLevel.GENERAL;
    public static final int TYPE_INTERNAL = ErrLevel.SERIOUS;

    public final int code;
    public final int type;
    public Throwable cause;

    public ApiErrorInfo(int code, int type) {
        this.code = code;
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getErrno() {
        return code;
    }

    @Override
    public int getErrorLevel() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }

    public static ApiErrorInfo create(int code) {
        return new ApiErrorInfo(code, TYPE_DEFAULT);
    }

    public static ApiErrorInfo fromCode(int code) {
        return create(code);
    }

    public static ApiErrorInfo ofCode(int code) {
        return create(code);
    }

    public static ApiErrorInfo of(int code) {
        return create(code);
    }

    public static ApiErrorInfo defaultError(int code) {
        return create(code);
    }

    public static ApiErrorInfo generalError(int code) {
        return create(code);
    }

    public static ApiErrorInfo systemError(int code) {
        return create(code);
    }

    public static ApiErrorInfo businessError(int code) {
        return create(code);
    }

    public static ApiErrorInfo userError(int code) {
        return create(code);
    }

    public static ApiErrorInfo specificError(int code) {
        return create(code);
    }

    public static ApiErrorInfo serviceError(int code) {
        return create(code);
    }

    public static ApiErrorInfo paramError(int code) {
        return create(code);
    }

    public static ApiErrorInfo fromExtendedCode(int code) {
        return create(code);
    }

    public static ApiErrorInfo createPlatformError(int code) {
        return create(code);
    }

    public static ApiErrorInfo createFailure(int code) {
        return create(code);
    }

    public static ApiErrorInfo cancelError(int code) {
        return create(code);
    }

    public static ApiErrorInfo ofDisabledCode(int code) {
        return create(code);
    }

    public static ApiErrorInfo internalError(int code) {
        return new ApiErrorInfo(code, TYPE_INTERNAL);
    }

    public static ApiErrorInfo ofInternal(int code) {
        return internalError(code);
    }

    /**
     * Keeps the throwable that caused the error with it, for the log.
     */
    public static ApiErrorInfo wrap(Throwable cause, ApiErrorInfo info) {
        if (info != null) {
            info.cause = cause;
        }
        return info;
    }

    @Override
    public String toString() {
        return "ApiErrorInfo{code=" + code + ", type=" + type + "}";
    }
}
