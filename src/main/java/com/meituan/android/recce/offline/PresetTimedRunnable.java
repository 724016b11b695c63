/*
 * Defers RecceOfflineFilePreset.postCanReadCallback for one preset, keeping the cancel-watch flag
 * and a delay in milliseconds.
 */
package com.meituan.android.recce.offline;

final class PresetTimedRunnable implements Runnable {

    private final RecceOfflineFilePreset preset;
    private final boolean cancelWatch;
    private final long delayMillis;

    private PresetTimedRunnable(RecceOfflineFilePreset preset, boolean cancelWatch, long delayMillis) {
        this.preset = preset;
        this.cancelWatch = cancelWatch;
        this.delayMillis = delayMillis;
    }

    public static Runnable create(RecceOfflineFilePreset preset, boolean cancelWatch, long delayMillis) {
        return new PresetTimedRunnable(preset, cancelWatch, delayMillis);
    }

    @Override
    public void run() {
        // The delay is passed through as is; no waiting happens in this runnable itself.
        RecceOfflineFilePreset.postCanReadCallback(preset, cancelWatch, delayMillis);
    }
}
