package com.meituan.android.yoda.model.behavior;

import android.view.View;

import unnamed.BehaviorTracker2;

/**
 * Entry points the verify pages call on each text change: the input is handed to the shared
 * behaviour tracker with the id of the view it was typed in (View.NO_ID without a view). The
 * tracker keeps it only while tracking is enabled.
 */
public final class BehaviorRecorder {

    private BehaviorRecorder() {
    }

    public static void record(View view, CharSequence input) {
        BehaviorTracker2.getInstance().onTextInput(input, view == null ? View.NO_ID : view.getId());
    }

    public static void recordInput(View view, CharSequence input) {
        record(view, input);
    }
}
