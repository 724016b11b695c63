/*
 * Runs once per frame and pushes the current wall-clock time to the FMP debug view while the debug
 * panel is open. It reposts itself only while the view's mIsShow is true, so the loop stops once
 * the view is hidden or the panel closes.
 */
package com.meituan.android.mrn.debug;

import com.facebook.react.modules.core.ChoreographerCompat;
import com.meituan.android.mrn.monitor.MRNFsTimeLoggerImpl;

public class FmpDebugFrameCallback extends ChoreographerCompat.FrameCallback {

    public MRNFmpDebugView mMRNFmpDebugView;
    public ChoreographerCompat choreographer;

    static {
        com.meituan.android.paladin.b.a(7204745906589437345L);
    }

    public FmpDebugFrameCallback(MRNFmpDebugView mRNDebugView, ChoreographerCompat choreographer) {
        mMRNFmpDebugView = mRNDebugView;
        this.choreographer = choreographer;
        // The constructor schedules the first frame; with a null choreographer the callback never
        // runs.
        if (choreographer != null) {
            choreographer.postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!MRNFsTimeLoggerImpl.isDebugPanelOpen) {
            // Returning without reposting ends the loop, so restarting it needs a new callback
            // instance.
            return;
        }
        if (mMRNFmpDebugView == null || choreographer == null) {
            return;
        }
        mMRNFmpDebugView.setRealTime(System.currentTimeMillis());
        if (mMRNFmpDebugView.mIsShow) {
            choreographer.postFrameCallback(this);
        }

    }
}
