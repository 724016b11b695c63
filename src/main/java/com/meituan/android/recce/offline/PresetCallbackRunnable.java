/*
 * Defers RecceOfflineFilePreset.notifyLoaded for one preset, listener and name until the runnable
 * is run, so the listener can be notified from whatever thread executes it.
 */
package com.meituan.android.recce.offline;

import unnamed.OfflineLoadListener;

final class PresetCallbackRunnable implements Runnable {
    private final RecceOfflineFilePreset preset;
    private final OfflineLoadListener callback;
    private final String name;

    private PresetCallbackRunnable(RecceOfflineFilePreset preset, OfflineLoadListener callback, String name) {
        this.preset = preset;
        this.callback = callback;
        this.name = name;
    }

    /**
     * Arguments are stored as given, with no null checks.
     */
    public static Runnable create(RecceOfflineFilePreset preset, OfflineLoadListener callback, String name) {
        return new PresetCallbackRunnable(preset, callback, name);
    }

    @Override
    public void run() {
        RecceOfflineFilePreset.notifyLoaded(preset, callback, name);
    }
}
