package com.meituan.msc.jse.bridge;

import android.content.Context;

/**
 * The {@link ReactContext} a renderer makes for its page, over the application context.
 */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public ReactApplicationContext(Context context, IRuntimeDelegate runtimeDelegate) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context, runtimeDelegate);
    }
}
