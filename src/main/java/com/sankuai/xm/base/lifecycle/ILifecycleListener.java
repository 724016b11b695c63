/*
 * Mirrors each Activity lifecycle step from create to destroy, plus a view-destroy step, and each
 * step receives a Context.
 */
package com.sankuai.xm.base.lifecycle;

import android.content.Context;

/**
 * Activity生命周期回调接口
 */

public interface ILifecycleListener {
    void onCreate(Context context);
    void onStart(Context context);
    void onResume(Context context);
    void onPause(Context context);
    void onStop(Context context);
    void onDestroy(Context context);
    void onDestroyView(Context context);
}
