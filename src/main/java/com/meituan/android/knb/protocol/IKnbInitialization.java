package com.meituan.android.knb.protocol;

import android.content.Context;

/**
 * A host's set-up of the web container, found through the service loader under this interface's
 * name and run once with the application context before the first web page opens.
 */
public interface IKnbInitialization {
    void init(Context context);
}
