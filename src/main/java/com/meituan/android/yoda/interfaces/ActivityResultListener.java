/*
 * Forwards activity results and permission results to the page that made the request; isHandled
 * reports whether this listener has taken one.
 */
package com.meituan.android.yoda.interfaces;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 *  为了将ActivityResult传递给相应的Activity或者Fragment
 */

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    boolean isHandled();
}
