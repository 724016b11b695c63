package com.meituan.android.uitool.utils;

import android.content.Context;

/**
 * The application context the tool reads its resources and settings with.
 */
public class ContextProvider {

    public static Context getContext() {
        return ActivityUtils2.getContext();
    }
}
