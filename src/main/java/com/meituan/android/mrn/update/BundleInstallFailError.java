package com.meituan.android.mrn.update;

/**
 * bundle 安装失败的原因
 */
public class BundleInstallFailError extends Exception {

    public final int code;

    public BundleInstallFailError(int code, String message) {
        super(message);
        this.code = code;
    }

    public BundleInstallFailError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
