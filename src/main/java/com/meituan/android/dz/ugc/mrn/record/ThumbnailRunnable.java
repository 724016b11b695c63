/*
 * Holds what handleOnStop collected for a finished video so the thumbnail step can run on the UI
 * thread. run asks UGCMediaModule for the frame at time 0 and passes the result to a
 * ThumbnailCallback, which reads these fields.
 */
package com.meituan.android.dz.ugc.mrn.record;

import android.view.View;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.dz.ugc.mrn.UGCMediaModule;

class ThumbnailRunnable implements Runnable {
    final UGCVideoRecordViewManager manager;
    final View view;
    final String path;
    /**
     * The map is held as is, not copied, and ThumbnailCallback writes into this same map before
     * dispatching it.
     */
    final WritableMap map;
    final EventDispatcher dispatcher;
    
    ThumbnailRunnable(UGCVideoRecordViewManager manager, View view, String path,
                      WritableMap map, EventDispatcher dispatcher) {
        this.manager = manager;
        this.view = view;
        this.path = path;
        this.map = map;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        UGCMediaModule.getFrameAt(view.getContext(), path, 0, new ThumbnailCallback(this));
    }
}
