package com.meituan.android.paladin;

/**
 * Records a class load by its id.
 */
public final class PaladinRecorder {

    private PaladinRecorder() {
    }

    public static void record(long classId) {
        Paladin.record(classId);
    }
}
