package com.sankuai.titans.adapter.base;

import android.content.Context;
import android.util.Log;

import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.services.IStatisticsService;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * base service manager. The host app supplies its cookie service; faults go to the log.
 */
public abstract class TitansServiceManager implements IServiceManager {
    private static final String TAG = "Titans";

    public final Context context;
    public final boolean debug;

    public TitansServiceManager(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    @Override
    public abstract ICookieService getCookieService();

    @Override
    public IStatisticsService getStatisticsService() {
        return (className, method, throwable) -> Log.e(TAG, className + "." + method, throwable);
    }
}
