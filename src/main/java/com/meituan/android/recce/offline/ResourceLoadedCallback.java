/*
 * Adapts RecceOfflineLoader2.OfflineFileCallback by capturing a preset list, context, business id,
 * runnable, flag array and listener at creation, then passing them with each delivered
 * RecceOfflineFile to RecceOfflineLoader2.onFetchCallback. The list and array are held by
 * reference, so onFetchCallback works on the same instances the creator still holds.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import java.util.List;

final class ResourceLoadedCallback implements RecceOfflineLoader2.OfflineFileCallback {

    /**
     * The caller's list instance, forwarded as is on every onFile call.
     */
    private final List presets;
    private final Context context;
    private final String businessId;
    private final Runnable runnable;
    /**
     * Shared with the creator by reference, so state written through it is visible to other
     * objects built with the same array.
     */
    private final boolean[] flags;
    private final OfflineCallback listener;

    private ResourceLoadedCallback(List presets, Context context, String businessId,
                                   Runnable runnable, boolean[] flags,
                                   OfflineCallback listener) {
        this.presets = presets;
        this.context = context;
        this.businessId = businessId;
        this.runnable = runnable;
        this.flags = flags;
        this.listener = listener;
    }

    /**
     * Returns the interface type, so callers depend only on OfflineFileCallback and never on this
     * class.
     */
    public static RecceOfflineLoader2.OfflineFileCallback create(List presets, Context context,
                                                                 String businessId,
                                                                 Runnable runnable, boolean[] flags,
                                                                 OfflineCallback listener) {
        return new ResourceLoadedCallback(presets, context, businessId, runnable, flags, listener);
    }

    @Override
    public void onFile(RecceOfflineFile recceOfflineFile) {
        // Each delivery, including a null file, goes straight to onFetchCallback; every decision
        // about the file is made there.
        RecceOfflineLoader2.onFetchCallback(presets, context, businessId, runnable, flags,
                listener, recceOfflineFile);
    }
}
