package com.sankuai.waimai.mach;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import unnamed.ApplicationHolder;

/**
 * A Mach render instance; the class also gives the context the Mach SDK makes its views in (the
 * application) and a handler on the main thread, where Mach work that touches views is posted.
 */
public class Mach {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return ApplicationHolder.getApplication();
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
