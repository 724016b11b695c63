package com.meituan.msc.extern;

import android.content.Context;

/**
 * The host app's part of starting MSC, found through the service loader and run once by
 * {@link MSCEnvHelper#startHostInit(Context)}.
 */
public interface MSCHostInitializer {
    void init(Context context);
}
