/*
 * Connects an activity's lifecycle and touch input to FmpTracker: creation starts tracking for
 * this activity, resume and pause are forwarded, and every touch is reported before normal
 * dispatch. Each method first asks PatchProxy whether changeQuickRedirect takes over the call; if
 * so, PatchProxy.accessDispatch runs instead of the body. Exceptions from the tracker are
 * swallowed so the activity keeps working.
 */
package com.meituan.android.fmp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.meituan.android.fmp.FmpTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FmpActivity extends Activity {

    public FmpActivity() {
        // When the redirect applies, the dispatched call runs; otherwise the constructor adds
        // nothing to Activity's own.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55147e266ff7a504cc0fefb0d4dc510d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55147e266ff7a504cc0fefb0d4dc510d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static and shared by every instance; each method passes it to PatchProxy, and this class
     * never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fbe9fe9de839b080ce1e8c7b2a81153b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fbe9fe9de839b080ce1e8c7b2a81153b", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // Android requires the super call here, and it runs before tracking starts.
            super.onCreate(savedInstanceState);
            // Tracker failures are caught and ignored so they cannot abort onCreate.
            try {
                FmpTracker.start(this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2f544462380bf8327b25c2660eb4e71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2f544462380bf8327b25c2660eb4e71", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            try {
                FmpTracker.resume();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f3c0d14f1f5f3c1ae15d3ac786d0a87", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f3c0d14f1f5f3c1ae15d3ac786d0a87", new Class[0], Void.TYPE);
        } else {
            super.onPause();
            try {
                FmpTracker.pause();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "68d7fdb5302cb3ad472e35929e8002e5", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            // The dispatched result is unboxed and returned; the tracker and normal touch dispatch
            // are both skipped.
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "68d7fdb5302cb3ad472e35929e8002e5", new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            // The tracker is told before dispatch, so it sees the touch whether or not a view
            // consumes it.
            try {
                FmpTracker.onTouch();
            } catch (Exception e) {
            }
            // The return value comes only from the normal dispatch and never from the tracker.
            return super.dispatchTouchEvent(ev);
        }
    }
}
