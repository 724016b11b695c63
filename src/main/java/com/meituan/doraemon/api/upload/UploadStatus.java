package com.meituan.doraemon.api.upload;

/**
 * How a batch upload went, reported to JS as its code.
 */
public enum UploadStatus {
    ALL_SUCCESS(0),
    PARTIAL_SUCCESS(1),
    ALL_FAIL(2);

    private final int code;

    UploadStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
