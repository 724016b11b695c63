package com.meituan.android.common.weaver.interfaces.ffp;

import android.support.annotation.NonNull;

/**
 * Told when a first-screen measurement starts (implementations are found as services of this type).
 */
public interface FFPStartListener {
    void onStart(@NonNull FFPStartEvent startEvent);
}
