/*
 * Defines how an image-select screen is launched with a request code and how its result comes
 * back.
 */
package com.meituan.poi.camera.ui.imageselect;

import android.content.Intent;

public interface ImageSelectLauncher {
    public abstract void startActivity(Intent intent, int requestCode, ResultCallback2 resultCallback);

    public interface ResultCallback2 {
        public abstract void onResult(int resultcode, Intent data);
    }
}
