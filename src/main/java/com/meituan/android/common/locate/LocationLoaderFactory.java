package com.meituan.android.common.locate;

import android.content.Context;
import android.support.v4.content.Loader;

/**
 * Makes loaders that deliver location fixes. The strategy says which fixes count: normal (fresh
 * or recently cached), instant (the first usable one), useCache (a cached one will do), refresh
 * (only fixes newer than the loader), accurate (a precise one), timer (fixes over time), and the
 * foreground/background kinds of instant.
 */
public interface LocationLoaderFactory {

    enum LoadStrategy {
        normal,
        instant,
        useCache,
        refresh,
        accurate,
        timer,
        instant_forground,
        instant_background
    }

    Loader<MtLocation> createLocationLoader(Context context, LoadStrategy strategy);

    Loader<MtLocation> createLocationLoader(Context context, LoadStrategy strategy, LoadConfig config);
}
