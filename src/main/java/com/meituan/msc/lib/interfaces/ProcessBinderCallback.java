/*
 * Callback that receives an IBinder together with its context string and binder name.
 */
package com.meituan.msc.lib.interfaces;

import android.os.IBinder;

public interface ProcessBinderCallback {
    void onBinderReady(String context, String binderName, IBinder binder);
}
