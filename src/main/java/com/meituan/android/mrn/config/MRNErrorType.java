package com.meituan.android.mrn.config;

/**
 * MRN 页面加载失败的原因与上报用的错误码
 */
public enum MRNErrorType {
    ERROR_DEFAULT_CODE(0),
    ERROR_CREATE_INSTANCE(1000),
    ERROR_CREATE_MRN_INSTANCE(1001),
    ERROR_SO_LOAD(1002),
    LOAD_SO_FAILED(1003),
    LOCAL_BASE_NOT_FOUND(1100, true),
    DIO_BASE_READ_ERROR(1101, true),
    LOAD_BASE_ERROR(1102, true),
    LOAD_BASE_TIMEOUT(1103, true),
    ERROR_UNZIPFAIL(1200),
    ERROR_BUNDLE_INCOMPLETE(1201),
    BUNDLE_INCOMPLETE(1202),
    LOAD_MAIN_BUNDLE_FAILED(1203),
    LOAD_SUB_BUNDLE_FAILED(1204),
    DOWNLOAD_OR_UNZIP_FAILED(1205),
    BUNDLE_SERVICE_ERROR_DOWNLOAD(1206),
    BUNDLE_DOWNLOAD_FAILED(1207),
    BUNDLE_MD5_VERIFY_FAILED(1208),
    BUNDLE_UNZIP_FAILED(1209),
    BUNDLE_FILE_READ_ERROR(1210),
    DD_HTTP_CODE_ERROR(1300),
    DD_HTTP_FAILED(1301),
    DD_NO_BUNDLE_INFO(1302),
    ERROR_JS_LOAD(1400),
    ERROR_JS_BUSINESS(1401),
    RUNTIME_JS_ERROR(1402),
    RENDER_ERROR(1500),
    EXIT_RENDER_INCOMPLETE(1501),
    ERROR_LOADING_TIMEOUT(1502),
    WHITE_SCREEN_ERROR(1503);

    private final int errorCode;
    private final boolean baseError;

    MRNErrorType(int errorCode) {
        this(errorCode, false);
    }

    MRNErrorType(int errorCode, boolean baseError) {
        this.errorCode = errorCode;
        this.baseError = baseError;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Whether the failure lies with the base (common) bundle rather than the page's own.
     */
    public boolean isBaseError() {
        return baseError;
    }
}
