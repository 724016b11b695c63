/*
 * Starts an activity for a request code and passes that code with the returned Intent to a
 * listener.
 */
package com.meituan.poi.camera.ui.imageselect;

import android.content.Intent;

public interface ActivityResultLauncher {

    /**
     * 监听Activity的result,设置回调
     */
    void startActivity(Intent intent,int requestCode,ActivityResultListener listener);

    interface ActivityResultListener {
        void onActivityResult(int requestCode, Intent data);
    }
}
