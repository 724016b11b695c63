package com.meituan.msc.mmpviews.lazyload;

import android.util.SparseArray;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.uimanager.UIImplementation;

import unnamed.HitchReporter;

/** The lazy-load controllers of a page, one per lazy-load list (by the list's tag), made on first use. */
public class LazyLoadManager {
    private final ReactContext reactContext;
    private final SparseArray<LazyLoadController> controllers = new SparseArray<>();

    public LazyLoadManager(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    public synchronized LazyLoadController getController(int tag) {
        LazyLoadController controller = controllers.get(tag);
        if (controller == null) {
            UIImplementation uiImplementation = reactContext.getUIImplementation();
            HitchReporter tracker = uiImplementation == null ? null : uiImplementation.getTracker();
            controller = new LazyLoadController(reactContext, tag,
                    reactContext.getRuntimeDelegate().enableLazyLoadLeakFix(),
                    tracker);
            controllers.put(tag, controller);
        }
        return controller;
    }
}
