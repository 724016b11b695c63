/*
 * Adapts RecceOfflineLoader2.ResultCallback2 by capturing a runnable, business id, flag array,
 * listener, preset list and context at creation, then passing all of them with the completion flag
 * to RecceOfflineLoader2.onBatchFetchDone. The flag array is held by reference, so changes made
 * through it are seen by every other object built with the same array.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import java.util.List;

final class DownloadCompleteCallback implements RecceOfflineLoader2.ResultCallback2 {

    private final Runnable runnable;
    private final String businessId;
    /**
     * Kept as the caller's own array instance so that state written during onBatchFetchDone stays
     * shared with the creator.
     */
    private final boolean[] flags;
    private final OfflineCallback listener;
    private final List presets;
    private final Context context;

    private DownloadCompleteCallback(Runnable runnable, String businessId, boolean[] flags,
                                     OfflineCallback listener, List presets, Context context) {
        this.runnable = runnable;
        this.businessId = businessId;
        this.flags = flags;
        this.listener = listener;
        this.presets = presets;
        this.context = context;
    }

    /**
     * Returns the interface type, so callers depend only on ResultCallback2 and never on this
     * class.
     */
    public static RecceOfflineLoader2.ResultCallback2 create(Runnable runnable, String businessId,
                                                             boolean[] flags,
                                                             OfflineCallback listener,
                                                             List presets, Context context) {
        return new DownloadCompleteCallback(runnable, businessId, flags, listener, presets,
                context);
    }

    @Override
    public void onResult(boolean complete) {
        // No logic lives here: the outcome for the batch is decided entirely inside
        // onBatchFetchDone.
        RecceOfflineLoader2.onBatchFetchDone(runnable, businessId, flags, listener, presets,
                context, complete);
    }
}
