package com.meituan.android.mrn.utils;

/**
 * The app's background state as the host reports it to MRN: each switch is handed on to the
 * listeners of {@link AppStateSwitchUtil}.
 */
public class MRNAppBackgroundState {

    public static void onBackground() {
        AppStateSwitchUtil.getInstance().onBackground();
    }

    public static void onForeground() {
        AppStateSwitchUtil.getInstance().onForeground();
    }
}
