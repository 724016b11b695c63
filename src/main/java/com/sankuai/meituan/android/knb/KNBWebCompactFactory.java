package com.sankuai.meituan.android.knb;

import android.app.Activity;

/**
 * Hands out the web container for a screen. Callers name the kind they want (0: a page of its own,
 * 1: a container embedded in another view); this build has the one KNB container, so every kind
 * gets a fresh {@link KNBWebCompat}, to be set up by the caller's onCreate/onCreateView.
 */
public class KNBWebCompactFactory {

    public static final int TYPE_PAGE = 0;
    public static final int TYPE_EMBEDDED = 1;

    public static KNBWebCompat getKNBCompact(int type, Activity activity) {
        return new KNBWebCompat();
    }
}
