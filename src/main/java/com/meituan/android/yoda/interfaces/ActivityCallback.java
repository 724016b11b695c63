/*
 * Receives activity results and permission results forwarded by request code. handleBackPressed
 * returns a boolean that tells the caller whether the back press was handled here.
 */
package com.meituan.android.yoda.interfaces;

import android.content.Intent;
import android.support.annotation.NonNull;

public interface ActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    //自定义处理backPressed事件
    boolean handleBackPressed();
}
