package com.meituan.doraemon.upload;

/**
 * The upload of one image of a batch: on success the stored URL, on failure the local path.
 */
public class UploadRes {

    public enum Status {
        /** Not answered yet. */
        UNKNOWN,
        SUCCESS,
        FAIL
    }

    public Status status = Status.UNKNOWN;
    public String path;
}
