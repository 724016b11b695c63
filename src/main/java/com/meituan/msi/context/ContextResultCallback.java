/*
 * Receives results keyed by request code, as either a string or an Intent.
 */
package com.meituan.msi.context;

import android.content.Intent;

/**
 * 外接端侧 处理回调
 */
public interface ContextResultCallback {
    void handleStringResult(int requestCode, String value);

    void handleIntentResult(int requestCode, Intent data);
}
