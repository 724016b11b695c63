/*
 * Contract for modules that are set up with a context and event dispatcher, given an
 * API-registration hook, and torn down on destroy.
 */
package com.meituan.msi.module;

import android.content.Context;

import unnamed.EventDispatcher;
import unnamed.MsiContext;

public interface ApiModule {
    void init(Context context, EventDispatcher dispatcher);

    void registerApis(MsiContext context);

    void onDestroy(Context context);
}
