package com.dianping.titans.js.jshandler;

import android.graphics.Bitmap;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * the screen-capture bridge call, which asks its host for a picture of the page.
 */
public class CaptureJsHandler {

    /** Gets the captured picture, or hears that memory ran out while capturing. */
    public interface BitmapCallbackListener {
        void onGetBitmap(Bitmap bitmap, Bitmap.CompressFormat format);

        void onOOM();
    }
}
