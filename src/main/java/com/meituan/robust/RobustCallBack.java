package com.meituan.robust;

import java.util.List;

/**
 * Told what the hot-fix engine does: which patches it fetched and whether applying them worked.
 */
public interface RobustCallBack {

    /** @param result whether the fetch worked; isNet: fetched from the network, not the cache */
    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean isSuccess, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
