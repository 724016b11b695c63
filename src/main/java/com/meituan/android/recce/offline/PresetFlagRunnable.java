/*
 * Defers RecceOfflineFilePreset.notifyReadCallback for one preset with its cancel-watch flag until
 * the runnable is run.
 */
package com.meituan.android.recce.offline;

final class PresetFlagRunnable implements Runnable {
    private final RecceOfflineFilePreset preset;
    private final boolean cancelWatch;

    private PresetFlagRunnable(RecceOfflineFilePreset preset, boolean cancelWatch) {
        this.preset = preset;
        this.cancelWatch = cancelWatch;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static Runnable create(RecceOfflineFilePreset preset, boolean cancelWatch) {
        return new PresetFlagRunnable(preset, cancelWatch);
    }

    @Override
    public void run() {
        RecceOfflineFilePreset.notifyReadCallback(preset, cancelWatch);
    }
}
