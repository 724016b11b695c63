/*
 * Adapts a single-file load result into PresetOfflineManager.checkPresetAt, carrying the context,
 * the list being walked, the current index and the final OfflineCallback, so each file's outcome
 * returns to the preset check with its position.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import java.util.List;

import unnamed.OfflineLoadListener;

final class ListResultCallback implements OfflineLoadListener {
    private final Context context;
    private final List list;
    private final int index;
    private final OfflineCallback callback;

    private ListResultCallback(Context context, List list, int index, OfflineCallback callback) {
        this.context = context;
        this.list = list;
        this.index = index;
        this.callback = callback;
    }

    public static OfflineLoadListener create(Context context, List list, int index, OfflineCallback callback) {
        return new ListResultCallback(context, list, index, callback);
    }

    /**
     * The loaded file and success flag come last, after the captured values; index is passed
     * unchanged, so moving on to the next list entry is left to checkPresetAt.
     */
    @Override
    public void onLoaded(RecceOfflineFile file, boolean success) {
        PresetOfflineManager.checkPresetAt(context, list, index, callback, file, success);
    }
}
