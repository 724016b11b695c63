package com.meituan.doraemon.api.upload;

/**
 * The upload of one image of a batch: its local path and, on success, its URLs.
 */
public class SingleImgUploadResult {

    public enum Status {
        /**
         * Not answered yet.
         */
        UNKNOWN,
        SUCCESS,
        FAIL
    }

    public Status status = Status.UNKNOWN;
    public String filePath;
    public String successUrl;
    public String watermarkUrl;
}
