package com.meituan.ai.speech.base.net.base;

/**
 * Status codes the speech SDK reports to its callers.
 */
public enum SpeechStatusCode {
    /** The app may not record audio (permission or privacy scene refused). */
    NO_RECORD_PERMISSION(-102, "no record permission");

    private final int code;
    private final String message;

    SpeechStatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
