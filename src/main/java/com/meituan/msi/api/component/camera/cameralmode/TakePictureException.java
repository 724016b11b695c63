package com.meituan.msi.api.component.camera.cameralmode;

/**
 * Why a picture could not be taken; the code names the cause (IS_RECORDING, IS_CAPTURING, NOT_PREVIEW,
 * TAKE_PICTURE_FAILED, CAMERA_NOT_READY).
 */
public class TakePictureException extends Exception {
    private final String code;

    public TakePictureException(String code, String message) {
        super(message);
        this.code = code;
    }

    public TakePictureException(String code, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
