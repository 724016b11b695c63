/*
 * Watches the device orientation sensor and tells registered listeners when the screen settles
 * into portrait, landscape or reverse landscape. The sensor listener is enabled when the first
 * listener is added and disabled when removals empty the set. Each sensor reading is mapped to an
 * ActivityInfo orientation constant only while system auto-rotate is on. A change is posted to a
 * main-thread Handler with a 300 ms delay, replacing any pending one, so quick swings report just
 * the last orientation. The handler calls onOrientationChangedInternal, which notifies listeners
 * under the same lock that guards add and remove.
 */
package com.dianping.videoview.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.dianping.videoview.base.IMVideoEnvironment;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ListenerCollections;

public class OrientationChangeMonitor {
    public static final String TAG = "OrientationChangeMonitor";

    public static ChangeQuickRedirect changeQuickRedirect;

    public Context applicationContext;

    /**
     * Backed by a WeakHashMap, so a listener nobody else references drops out without
     * removeListener being called.
     */
    public Set<ScreenOrientationChangeListener> refListeners;

    /**
     * Mirrors whether mOrientationListener is enabled; read and written only inside the
     * synchronized add and remove.
     */
    public boolean isOrientationEventListenerEnabled;

    public AtomicBoolean isInited;

    public MyOrientationEventListener mOrientationListener;

    /**
     * Bound to the main looper, so listeners are called on the main thread; msg.what carries the
     * orientation constant.
     */
    public Handler notifyHandler;

    static {
        a.c(296414663403297087L);
    }

    private OrientationChangeMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4676320)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4676320);
            return;
        }
        // These fields are set before init runs, since init hands notifyHandler to the sensor
        // listener.
        refListeners = Collections.newSetFromMap(new WeakHashMap<ScreenOrientationChangeListener, Boolean>());
        isOrientationEventListenerEnabled = false;
        isInited = new AtomicBoolean(false);
        notifyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                OrientationChangeMonitor.this.onOrientationChangedInternal(msg.what);
            }
        };
        init();
    }

    private static class OrientationChangeMonitorInnerClass {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class first loads, that is on the first getInstance call, which
         * the JVM performs once and under its own lock.
         */
        public static final OrientationChangeMonitor INSTANCE = new OrientationChangeMonitor();

        public OrientationChangeMonitorInnerClass() {}
    }

    public static OrientationChangeMonitor getInstance() {
        return OrientationChangeMonitorInnerClass.INSTANCE;
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2373941)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2373941);
            return;
        }

        // Guard makes repeat calls to the public init do nothing; the context is taken from
        // IMVideoEnvironment at the moment of the first call.
        if (!isInited.get()) {
            applicationContext = IMVideoEnvironment.getInstance().applicationContext;
            mOrientationListener = new MyOrientationEventListener(applicationContext, notifyHandler);
            isInited.set(true);
        }
    }

    public synchronized void addListener(ScreenOrientationChangeListener callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 10071218)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 10071218);
            return;
        }
        // A null callback is ignored, though the size is still logged.
        if (callback != null) {
            refListeners.add(callback);
            if (!isOrientationEventListenerEnabled) {
                isOrientationEventListenerEnabled = true;
                mOrientationListener.enable();
            }
        }
        Log.d(TAG, "addListener, current size=" + refListeners.size());
    }

    public synchronized void removeListener(ScreenOrientationChangeListener callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 8570976)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 8570976);
            return;
        }
        refListeners.remove(callback);
        // Removing a listener that was never added changes nothing; the sensor stops only once the
        // set is empty.
        if (refListeners.size() == 0 && isOrientationEventListenerEnabled) {
            isOrientationEventListenerEnabled = false;
            mOrientationListener.disable();
        }
        Log.d(TAG, "removeListener, current size=" + refListeners.size());
    }

    private class MyOrientationEventListener extends OrientationEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Handler mHandler;

        public Context mContext;

        public int mCurrentOrientation;

        public MyOrientationEventListener(Context context, Handler handler) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{OrientationChangeMonitor.this, context, handler}, this, changeQuickRedirect, 14416808)) {
                PatchProxy.accessDispatch(new Object[]{OrientationChangeMonitor.this, context, handler}, this, changeQuickRedirect, 14416808);
                return;
            }
            mCurrentOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
            this.mContext = context;
            this.mHandler = handler;
        }

        @Override
        public void disable() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13871948)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13871948);
                return;
            }
            super.disable();
            // Resetting to unknown means that after the next enable, the first reading in a
            // matching range is reported even if it equals the last orientation sent.
            mCurrentOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
        }

        @Override
        public void onOrientationChanged(int rotation) {
            if (PatchProxy.isSupport(new Object[]{rotation}, this, changeQuickRedirect, 6020743)) {
                PatchProxy.accessDispatch(new Object[]{rotation}, this, changeQuickRedirect, 6020743);
                return;
            }
            // Only follow the sensor while auto-rotate is switched on
            try {
                int mOrientaionOption = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                // A value of 1 means auto-rotate is on. If the setting is missing, the exception
                // is printed and the reading is processed as if auto-rotate were on.
                if (mOrientaionOption != 1) {
                    return;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            // Readings between the ranges, such as 45 or 200, and ORIENTATION_UNKNOWN (-1, device
            // lying flat) leave the value unchanged, so these gaps damp jitter near the
            // boundaries.
            int nextOrientation = mCurrentOrientation;
            // Example: with the current value unknown, rotation 95 gives REVERSE_LANDSCAPE (8),
            // 265 gives LANDSCAPE (0) and 350 gives PORTRAIT (1). Each branch is skipped when the
            // current value already equals its target.
            if (mCurrentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE &&
                    rotation > 70 && rotation < 110) {
                nextOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (mCurrentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                    rotation > 250 && rotation < 290) {
                nextOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (mCurrentOrientation != ActivityInfo.SCREEN_ORIENTATION_NOSENSOR &&
                    mCurrentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                    ((rotation >= 0 && rotation < 20) || (rotation >= 340 && rotation < 360))) {
                // Portrait is also not chosen while the current value is NOSENSOR.
                nextOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

            if (mCurrentOrientation != nextOrientation) {
                mCurrentOrientation = nextOrientation;
                // Pending messages are dropped first, so only the latest change is delivered: if
                // 95 is followed by 265 within 300 ms, listeners hear LANDSCAPE only.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(mCurrentOrientation, 300);
            }
        }
    }

    public synchronized void onOrientationChangedInternal(final int orientation) {
        if (PatchProxy.isSupport(new Object[]{orientation}, this, changeQuickRedirect, 17969)) {
            PatchProxy.accessDispatch(new Object[]{orientation}, this, changeQuickRedirect, 17969);
            return;
        }
        // Iterates what ListenerCollections.snapshot returns for refListeners rather than the live
        // set. The lock is reentrant, so a listener may call addListener or removeListener from
        // here.
        for (ScreenOrientationChangeListener listener : ListenerCollections.snapshot(refListeners)) {
            listener.onOrientationChanged(orientation);
        }
    }

    /**
     * orientation is one of the ActivityInfo constants chosen in onOrientationChanged: 0, 1 or 8.
     */
    public interface ScreenOrientationChangeListener {
        void onOrientationChanged(int orientation);
    }
}
