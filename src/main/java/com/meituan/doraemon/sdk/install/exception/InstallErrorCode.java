package com.meituan.doraemon.sdk.install.exception;

/**
 * Why fetching or installing a mini-app package failed.
 */
public enum InstallErrorCode {
    DOWNLOAD_FAILED_ERROR(1001, "小程序包下载失败"),
    PACKAGE_NOT_FOUND_ERROR(1002, "没有找到小程序包"),
    INSTALL_PACKAGE_VALID_ERROR(1003, "小程序包校验失败"),
    INSTALL_PACKAGE_UNZIP_ERROR(1004, "小程序包解压失败"),
    CODE_PACKAGE_UNZIP_ERROR(1005, "代码包解压失败"),
    INSTALL_FAILED_ERROR(1006, "小程序包安装失败");

    private final int code;
    private final String message;

    InstallErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "[" + code + "]" + message;
    }
}
