package com.meituan.android.singleton;

import android.content.Context;

/** The app's Context, as held by c. */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getContext() {
        return c.a();
    }
}
