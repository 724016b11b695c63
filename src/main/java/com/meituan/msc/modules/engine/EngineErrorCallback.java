/*
 * A String ValueCallback that also takes exceptions through a separate onError path.
 */
package com.meituan.msc.modules.engine;

import android.webkit.ValueCallback;

public interface EngineErrorCallback extends ValueCallback<String> {
    void onError(Exception exc);
}
