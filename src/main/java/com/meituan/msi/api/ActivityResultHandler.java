package com.meituan.msi.api;

import android.content.Intent;

import com.meituan.msi.bean.ApiCallback;

/**
 * An API that starts activities for a result, told the result together with the context of the call that
 * started it.
 */
public interface ActivityResultHandler {
    void onActivityResult(int resultCode, Intent data, ApiCallback callback);
}
