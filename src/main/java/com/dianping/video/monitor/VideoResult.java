package com.dianping.video.monitor;

/**
 * The outcome of a video job: a code (200 for success, negative for each failure) and its
 * message.
 */
public class VideoResult implements MonitorCode {

    public static final VideoResult ResultCodeSuccess = new VideoResult(200, "操作成功");

    /** Storage could not be read or written; a code of its own, apart from the process errors. */
    public static final VideoResult ResultCodeNoStoragePermission = new VideoResult(-20060, "没有存储权限");

    private final int code;
    private final String message;

    public VideoResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
