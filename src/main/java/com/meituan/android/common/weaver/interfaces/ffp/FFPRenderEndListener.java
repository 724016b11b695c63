package com.meituan.android.common.weaver.interfaces.ffp;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Told when a page's first screen has finished rendering.
 */
public interface FFPRenderEndListener {

    void onFFPRenderEnd(@NonNull IRenderEndEvent endEvent);

    interface IRenderEndEvent {
        String pageName();

        long endMs();

        Activity activity();
    }
}
