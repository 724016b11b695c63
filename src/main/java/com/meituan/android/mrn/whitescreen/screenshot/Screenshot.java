package com.meituan.android.mrn.whitescreen.screenshot;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

/**
 * Takes a picture of a page for the white-screen check and hands it to the listener with a result
 * code (a failed capture arrives as a null bitmap).
 */
public interface Screenshot {
    void screenShot(@NonNull Window window, @NonNull View contentView, @NonNull ScreenshotDoneListener listener);

    /**
     * Lets go of whatever the capture holds between calls.
     */
    void destroy();

    interface ScreenshotDoneListener {
        void onScreenshotDone(int code, @Nullable Bitmap bitmap);
    }
}
